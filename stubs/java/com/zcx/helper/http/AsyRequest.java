// Replacement for the zcx helper's request pipeline behind AsyPostForm/AsyGet, written from this app's callers.
package com.zcx.helper.http;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.zcx.helper.app.AppApplication;
import com.zcx.helper.http.note.HttpInlet;
import com.zcx.helper.http.note.HttpSecret;
import com.zcx.helper.http.note.HttpServer;
import com.zcx.helper.secret.SecretRSA;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

abstract class AsyRequest<T> {

    private static final MediaType FILE = MediaType.parse("application/octet-stream");

    protected String TOAST;

    protected SecretRSA SECRET_REQUEST;

    protected SecretRSA SECRET_RESPONSE;

    private final AsyCallBack<T> callBack;

    private final boolean post;

    AsyRequest(AsyCallBack<T> callBack, boolean post) {
        this.callBack = callBack;
        this.post = post;
    }

    protected abstract T parser(JSONObject json) throws Exception;

    public void operation() {
    }

    protected String fieldKey(String key, int index) {
        return key;
    }

    public void execute() {
        execute(null, true, 0);
    }

    public void execute(boolean isShow) {
        execute(null, isShow, 0);
    }

    public void execute(int type) {
        execute(null, true, type);
    }

    public void execute(boolean isShow, int type) {
        execute(null, isShow, type);
    }

    public void execute(Context context, boolean isShow) {
        execute(context, isShow, 0);
    }

    private void execute(Context context, boolean isShow, final int type) {
        final Dialog dialog = isShow ? showLoading(context) : null;
        try {
            callBack.onStart(type);
        } catch (Exception e) {
            AppApplication.log("onStart", e);
        }
        Request request;
        try {
            operation();
            request = request();
        } catch (Exception e) {
            AppApplication.log("request", e);
            finish(dialog, false, "请求参数错误", type, null);
            return;
        }
        final SecretRSA secretResponse = SECRET_RESPONSE;
        Http.getInstance().client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AppApplication.log(call.request().url().toString(), e);
                finish(dialog, false, "网络连接失败", type, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                T t;
                try {
                    String body = response.body().string();
                    if (secretResponse != null) {
                        body = secretResponse.decrypt(body);
                    }
                    t = parser(new JSONObject(body));
                } catch (Exception e) {
                    AppApplication.log(call.request().url().toString(), e);
                    finish(dialog, false, "数据解析失败", type, null);
                    return;
                } finally {
                    response.close();
                }
                finish(dialog, t != null, TOAST, type, t);
            }
        });
    }

    private void finish(final Dialog dialog, final boolean success, final String toast, final int type, final T t) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (success) {
                        callBack.onSuccess(toast, type, t);
                    } else {
                        callBack.onFail(toast, type);
                    }
                } catch (Exception e) {
                    AppApplication.log(success ? "onSuccess" : "onFail", e);
                }
                try {
                    if (success) {
                        callBack.onSuccess(toast, type, AsyRequest.this, t);
                    }
                } catch (Exception e) {
                    AppApplication.log("onSuccess", e);
                }
                try {
                    callBack.onEnd(toast, type);
                } catch (Exception e) {
                    AppApplication.log("onEnd", e);
                }
                try {
                    callBack.onEnd(toast, type, t);
                } catch (Exception e) {
                    AppApplication.log("onEnd", e);
                }
                if (dialog != null && dialog.isShowing()) {
                    try {
                        dialog.dismiss();
                    } catch (RuntimeException e) {
                        AppApplication.log("dismiss", e);
                    }
                }
            }
        });
    }

    private Dialog showLoading(Context context) {
        if (context == null) {
            context = AppApplication.INSTANCE.currentActivity();
        }
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()
                || Looper.myLooper() != Looper.getMainLooper()) {
            return null;
        }
        Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(new ProgressBar(context), new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        dialog.show();
        return dialog;
    }

    private Request request() throws Exception {
        String server = find(HttpServer.class) == null ? "" : ((HttpServer) find(HttpServer.class)).value();
        String inlet = find(HttpInlet.class) == null ? "" : ((HttpInlet) find(HttpInlet.class)).value();
        String url = server.replaceAll("/+$", "") + "/" + inlet.replaceAll("^/+", "");
        HttpSecret secret = (HttpSecret) find(HttpSecret.class);
        Map<String, String> texts = new LinkedHashMap<>();
        Map<String, File> files = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : fields().entrySet()) {
            Object value = entry.getValue();
            if (value instanceof File) {
                files.put(entry.getKey(), (File) value);
            } else if (value instanceof List) {
                List<?> list = (List<?>) value;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i) instanceof File) {
                        files.put(fieldKey(entry.getKey(), i), (File) list.get(i));
                    }
                }
            } else {
                texts.put(entry.getKey(), String.valueOf(value));
            }
        }
        if (secret != null && SECRET_REQUEST != null) {
            String json = new JSONObject(texts).toString();
            texts.clear();
            texts.put(secret.key(), SECRET_REQUEST.encrypt(json));
        }
        Request.Builder builder = new Request.Builder();
        if (!post) {
            HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> entry : texts.entrySet()) {
                query.addQueryParameter(entry.getKey(), entry.getValue());
            }
            return builder.url(query.build()).get().build();
        }
        RequestBody body;
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : texts.entrySet()) {
                form.add(entry.getKey(), entry.getValue());
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> entry : texts.entrySet()) {
                multipart.addFormDataPart(entry.getKey(), entry.getValue());
            }
            for (Map.Entry<String, File> entry : files.entrySet()) {
                File file = entry.getValue();
                multipart.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(FILE, file));
            }
            body = multipart.build();
        }
        return builder.url(url).post(body).build();
    }

    private Annotation find(Class<? extends Annotation> type) {
        for (Class<?> c = getClass(); c != null; c = c.getSuperclass()) {
            Annotation annotation = c.getAnnotation(type);
            if (annotation != null) {
                return annotation;
            }
        }
        return null;
    }

    private Map<String, Object> fields() throws IllegalAccessException {
        Map<String, Object> values = new LinkedHashMap<>();
        for (Class<?> c = getClass(); c != AsyRequest.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isPublic(modifiers) || Modifier.isStatic(modifiers) || values.containsKey(field.getName())) {
                    continue;
                }
                field.setAccessible(true);
                Object value = field.get(this);
                if (value != null) {
                    values.put(field.getName(), value);
                }
            }
        }
        return values;
    }
}

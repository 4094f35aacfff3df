/*
 * Downloads one PDF with Aria into the app's external files directory, named after the last path
 * segment of its URL. It shows percent progress and, once the download completes, reveals an open
 * button that hands the file to a PDF viewer through a FileProvider URI. loadPdf is the single
 * entry point: this class calls it with the "url" extra, and subclasses call it after their own
 * request returns. Download callbacks are filtered by the current url, and the Aria registration
 * made in loadPdf is removed in onDestroy.
 */
package com.lc.sth.shantouhui.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.arialyy.annotations.Download;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadTask;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.request.HotDetaileBody;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.util.UtilToast;

import java.io.File;

/**
 * PDF 文档：用 Aria 下载到应用目录，显示进度，完成后用能打开 PDF 的应用查看。
 * IssueDetailActivity、ProductInformationActivity 继承本页，取到地址后调用 loadPdf。
 */
public class PdfActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.pb_download)
    private ProgressBar pbDownload;
    @BoundView(R.id.tv_progress)
    private TextView tvProgress;
    @BoundView(R.id.tv_file_name)
    private TextView tvFileName;
    @BoundView(isClick = true, value = R.id.bt_open)
    private Button btOpen;
    /**
     * Key of the current download. The callbacks below ignore any task whose key differs from it.
     */
    private String url;
    /**
     * Destination set by loadPdf. The open button uses it, and that button stays hidden until the
     * download completes.
     */
    private File file;

    @Override
    public void initViews() {
        initContenViewAndBack(R.layout.activity_pdf, R.string.pdf_detail);
        HotDetaileBody pdfData = (HotDetaileBody) getIntent().getSerializableExtra("pdfData");
        if (pdfData != null && pdfData.getData() != null) {
            setTitleName(pdfData.getData().getTitle());
        }
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initData() {
        loadPdf(getIntent().getStringExtra("url"));
    }

    protected void loadPdf(String url) {
        this.url = url;
        file = new File(getExternalFilesDir(null), Uri.parse(url).getLastPathSegment());
        tvFileName.setText(file.getName());
        tvProgress.setText("正在下载 0%");
        // Registering lets Aria deliver the annotated callbacks below to this activity.
        Aria.download(this).register();
        Aria.download(this).load(url).setFilePath(file.getPath()).start();
    }

    @Download.onTaskRunning
    void onTaskRunning(DownloadTask task) {
        if (task.getKey().equals(url)) {
            pbDownload.setProgress(task.getPercent());
            // The bar and the label show the same value; for example, 42 displays "正在下载 42%".
            tvProgress.setText("正在下载 " + task.getPercent() + "%");
        }
    }

    @Download.onTaskComplete
    void onTaskComplete(DownloadTask task) {
        if (task.getKey().equals(url)) {
            // Sets the bar to full even if the last running callback reported less.
            pbDownload.setProgress(100);
            tvProgress.setText("下载完成");
            btOpen.setVisibility(View.VISIBLE);
        }
    }

    @Download.onTaskFail
    void onTaskFail(DownloadTask task) {
        if (task.getKey().equals(url)) {
            tvProgress.setText("下载失败");
            UtilToast.show("下载失败");
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority string must match the app's declared FileProvider. The read grant lets the
        // viewer open a file stored in this app's directory.
        intent.setDataAndType(FileProvider.getUriForFile(this, "com.lc.sth.shantouhui.fileprovider", file), "application/pdf");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            UtilToast.show("未找到可以打开PDF的应用");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this, Aria no longer delivers callbacks to the destroyed activity.
        Aria.download(this).unRegister();
    }
}

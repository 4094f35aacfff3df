/*
 * Shows OkDownload tasks from the download database in a RecyclerView split into an in-progress
 * group and a finished group. Each group that has tasks is preceded by a text header row.
 * updateData must run before the list is first laid out, because getItemCount, getItemViewType and
 * onBindViewHolder read the two lists it loads; it runs again whenever a task finishes. Each bind
 * registers a per-row listener under a type-prefixed tag, so progress callbacks refresh only the
 * row still showing that task, and unRegister removes listeners by the same tag. Checkbox
 * selection is stored in each task's VideoTasksModel and reported to the host through
 * OnRecyclerViewItemClickListener.
 */
package com.lc.sth.shantouhui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.manager.LogDownloadListener;
import com.lc.sth.shantouhui.model.VideoTasksModel;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.io.File;
import java.text.NumberFormat;
import java.util.List;
import java.util.Map;

public class DownLoadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemSlideHelper.Callback {
    public static final int TYPE_ALL = 0;        //管理全部任务
    public static final int TYPE_FINISH = 1;     //只管理完成的任务
    public static final int TYPE_ING = 2;        //管理正在执行的任务
    private final LayoutInflater inflater;

    private Context context;
    private NumberFormat numberFormat;

    /**
     * Scratch reference that onBindViewHolder sets to the task for the row being bound; each
     * ViewHolder keeps its own copy through setTask for later callbacks.
     */
    private DownloadTask task;

    /**
     * Finished and still-downloading tasks, reloaded together by updateData; their sizes decide
     * how many rows exist and which positions are headers.
     */
    private List<DownloadTask> finishValues;
    private List<DownloadTask> ingValues;

    private View downViewItem;
    private int type;

    /**
     * Set by setAllCheck; while true, every bound row's checkbox is forced checked after its saved
     * state is restored.
     */
    public boolean isAllCheck;
    /**
     * Whether task rows show their selection checkbox; read on each bind, so a change shows only
     * on rows bound afterwards.
     */
    private boolean isCheck = false;

    @Override
    public int getHorizontalRange(RecyclerView.ViewHolder holder) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder getChildViewHolder(View childView) {
        return null;
    }

    @Override
    public View findTargetView(float x, float y) {
        return null;
    }

    public void showAndHindCheckBox(boolean ischeck){
        isCheck = ischeck;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder ;
        if(viewType == 0){
            View view = inflater.inflate(R.layout.item_down_video, parent, false);
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
            holder = new ViewHolder(view);
        }else{
            View view = inflater.inflate(R.layout.item_down_text, parent, false);
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
            holder = new TextHolder(view, viewType);
        }
        return holder;
    }
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        Log.e("次数","::");
        if(holder instanceof TextHolder){
            // Header text is set again here because a recycled header holder may last have shown
            // the other group's caption.
            if(ingValues.size() != 0 && finishValues.size() != 0){
                if(position == 0){
                    ((TextHolder) holder).tv.setText("正在下载");
                }else if(position == ingValues.size() + 1){
                    ((TextHolder) holder).tv.setText("下载完成");
                }
            }else if(ingValues.size() != 0){
                ((TextHolder) holder).tv.setText("正在下载");
            }else if(finishValues.size() != 0){
                ((TextHolder) holder).tv.setText("下载完成");
            }
        }else{
            if(ingValues.size() != 0 && finishValues.size() != 0){
                // Positions after the first header map to ingValues at position - 1; positions
                // after the second header skip both headers and all downloading rows, e.g.
                // position 6 with 3 downloading gives finishValues index 6 - 3 - 2 = 1.
                if(position > 0 && position < ingValues.size() + 1){
                    task = ingValues.get(position - 1);
                }else if(position > ingValues.size() + 1){
                    task = finishValues.get(position - ingValues.size() - 2);
                }
            }else if(ingValues.size() != 0){
                // With only one group present, position 0 is its single header, so the list index
                // is position - 1.
                task = ingValues.get(position - 1);
            }else if(finishValues.size() != 0){
                task = finishValues.get(position - 1);
            }
            // The tag combines the adapter type with the task's own tag; unRegister rebuilds the
            // same string to remove this listener.
            final String tag = createTag(task);
            task.register(new ListDownloadListener(tag, ((ViewHolder) holder)))
                    .register(new LogDownloadListener());
            ((ViewHolder) holder).setTag(tag);
            ((ViewHolder) holder).setTask(task);
            ((ViewHolder) holder).bind();
            ((ViewHolder) holder).refresh(task.progress);
            // The previous bind's listener is dropped and the checkbox state restored from the
            // model's isCheck before the new change listener is attached, so the restore does not
            // report a user change.
            ((ViewHolder) holder).checkBox.setOnCheckedChangeListener(null);
            // When checkboxes are shown, the selection saved in the task's model is restored; a
            // hidden checkbox keeps its old checked state.
            if(isCheck){
                ((ViewHolder) holder).checkBox.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).checkBox.setChecked(((VideoTasksModel) ((ViewHolder) holder).getTask().progress.extra1).isCheck);
            }else{
                ((ViewHolder) holder).checkBox.setVisibility(View.GONE);
            }
            Glide.with(context).load("http://media.example/" + ((VideoTasksModel) task.progress.extra1).iconUrl).dontAnimate().placeholder(R.mipmap.zw2).into(((ViewHolder) holder).iv_videoPic);
            // Paused tasks get one state icon and every other status gets the other.
            if( ((ViewHolder) holder).getTask().progress.status == Progress.PAUSE){
                ((ViewHolder) holder).iv_videoPicState.setImageResource(R.mipmap.sp11);
            }else{
                ((ViewHolder) holder).iv_videoPicState.setImageResource(R.mipmap.sp_2);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mOnItemClickListener != null){
                        mOnItemClickListener.onClick(((ViewHolder) holder).getTask());
                    }
                }
            });
            // Select-all overrides the restored per-task state; it is applied before the change
            // listener is attached, so it does not trigger onCheckState.
            if(isAllCheck){
                ((ViewHolder) holder).checkBox.setChecked(true);
            }
            ((ViewHolder) holder).checkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(mOnItemClickListener != null){
                        mOnItemClickListener.onCheckState(isChecked,((ViewHolder) holder).getTask());
                    }
                }
            });
            // Writes the checkbox's final state back to the model, so the model matches what is
            // shown, including the select-all override.
            if(((ViewHolder) holder).checkBox.isChecked()){
                ((VideoTasksModel) ((ViewHolder) holder).getTask().progress.extra1).isCheck = true;
            }else{
                ((VideoTasksModel) ((ViewHolder) holder).getTask().progress.extra1).isCheck = false;
            }
        }
    }
    /** 通知更新 */
    private class ListDownloadListener extends DownloadListener {
        /**
         * Row this listener was created for; the holder may later be rebound to another task,
         * which onProgress checks through the tag.
         */
        private ViewHolder holder;

        ListDownloadListener(Object tag, ViewHolder holder) {
            super(tag);
            this.holder = holder;
        }

        @Override
        public void onStart(Progress progress) {
        }

        /**
         * The tag is compared by reference: the string made in onBindViewHolder is the same object
         * stored in the holder, so once the holder is rebound with a new tag this listener stops
         * updating it.
         */
        @Override
        public void onProgress(Progress progress) {
            //只刷新仍绑定该任务的条目
            if (tag == holder.getTag()) {
                holder.refresh(progress);
            }
        }

        /**
         * Errors are only printed; the row is left as it was.
         */
        @Override
        public void onError(Progress progress) {
            Throwable throwable = progress.exception;
            if (throwable != null) throwable.printStackTrace();
        }

        /**
         * A toast shows the saved file path, then updateData reloads both lists so the task moves
         * into the finished group.
         */
        @Override
        public void onFinish(File file, Progress progress) {
            Toast.makeText(context, "下载完成:" + progress.filePath, Toast.LENGTH_SHORT).show();
            updateData();
        }

        @Override
        public void onRemove(Progress progress) {
        }
    }

    /**
     * For every task in OkDownload's task map, removes the listener registered under this
     * adapter's tag for that task.
     */
    public void unRegister() {
        Map<String, DownloadTask> taskMap = OkDownload.getInstance().getTaskMap();
        for (DownloadTask task : taskMap.values()) {
            task.unRegister(createTag(task));
        }
    }

    /**
     * Marks the models of every stored task, not just visible rows, then records the flag that
     * onBindViewHolder applies on the next bind.
     */
    public void setAllCheck(boolean isbool){
        List<DownloadTask> values = OkDownload.restore(DownloadManager.getInstance().getAll());
        for(int i = 0; i < values.size(); i++){
            ((VideoTasksModel) values.get(i).progress.extra1).isCheck = isbool;
        }
        isAllCheck = isbool;
    }
    /**
     * True only when at least one task exists and every task's model is checked: 3 of 3 checked
     * gives true, 2 of 3 gives false, and no tasks gives false.
     */
    public boolean isAllCheck(){
        int count = 0;
        List<DownloadTask> values = OkDownload.restore(DownloadManager.getInstance().getAll());
        for(int i = 0; i < values.size(); i++){
            if(((VideoTasksModel) values.get(i).progress.extra1).isCheck){
                count++;
            }
        }
        if(count == values.size() && count != 0){
            return true;
        }else{
            return false;
        }
    }
    /**
     * For example, type 0 and task tag "v1" give "0_v1".
     */
    private String createTag(DownloadTask task) {
        return type + "_" + task.progress.tag;
    }

    public class TextHolder extends RecyclerView.ViewHolder{
        TextView tv ;
        /**
         * Type 2 is the downloading header and type 1 the finished one; onBindViewHolder sets the
         * final text on each bind.
         */
        public TextHolder(View itemView, int type) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv_down_text);
            if(type == 2){
                tv.setText("下载中");
            }else if(type == 1){
                tv.setText("下载完成");
            }
        }
    }

    /**
     * Holds one task row's views plus the task and listener tag it was last bound to, which
     * ListDownloadListener compares before updating.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_videoTitle;
        private ImageView iv_videoPic;
        private TextView tv_tempSize;
        private ProgressBar progressBar;
        private CheckBox checkBox;
        private String tag;
        private DownloadTask task;
        private ImageView iv_videoPicState;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_videoTitle = (TextView) itemView.findViewById(R.id.tv_videoTitle);
            iv_videoPic = (ImageView) itemView.findViewById(R.id.iv_videoPic);
            tv_tempSize = (TextView) itemView.findViewById(R.id.tv_tempSize);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            checkBox = (CheckBox) itemView.findViewById(R.id.select);
            iv_videoPicState = (ImageView) itemView.findViewById(R.id.iv_videoPicState);

        }
        public void setTask(DownloadTask task) {
            this.task = task;
        }
        public DownloadTask getTask() {
            return task;
        }
        /**
         * Only title and thumbnail come from the model; when extra1 is null they keep whatever an
         * earlier bind set.
         */
        public void bind() {
            Progress progress = task.progress;
            VideoTasksModel model = (VideoTasksModel) progress.extra1;
            if (model != null) {
                Glide.with(context).load(model.iconUrl).placeholder(R.mipmap.zw2).into(iv_videoPic);
                tv_videoTitle.setText(model.name);
            }
        }

        /**
         * The bar's max of 10000 keeps two decimal places of percent: fraction 0.4567 sets
         * progress 4567. Sizes are shown as current/total, formatted by Formatter.formatFileSize.
         */
        public void refresh(Progress progress) {
            String currentSize = Formatter.formatFileSize(context, progress.currentSize);
            String totalSize = Formatter.formatFileSize(context, progress.totalSize);
            tv_tempSize.setText(currentSize + "/" + totalSize);
            progressBar.setMax(10000);
            progressBar.setProgress((int) (progress.fraction * 10000));
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
        public String getTag() {
            return tag;
        }
    }

    /**
     * Returns 1 for the finished header, 2 for the downloading header and 0 for task rows,
     * matching the positions onBindViewHolder indexes; with only finished tasks, position 0 is
     * type 1.
     */
    @Override
    public int getItemViewType(int position) {
        if(ingValues.size() == 0){
            if(position == 0){
                return 1;
            }
        }else if(finishValues.size() == 0){
            if(position == 0){
                return 2;
            }
        }else{
            if(position == 0){
                return 2;
            }else if(position == ingValues.size() + 1){
                return 1;
            }
        }
        return 0;
    }

    /**
     * Reloads both groups from the download database and redraws every row.
     */
    public void updateData() {
        finishValues = OkDownload.restore(DownloadManager.getInstance().getFinished());
        ingValues = OkDownload.restore(DownloadManager.getInstance().getDownloading());
        Log.e("数据", "进行" + ingValues.size() + "结束：" + finishValues.size());
        notifyDataSetChanged();
    }


    /**
     * Only sets up the inflater and a percent format with two fraction digits; the task lists stay
     * null until updateData runs.
     */
    public DownLoadAdapter(Context context){
        this.context = context;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        numberFormat = NumberFormat.getPercentInstance();
        numberFormat.setMinimumFractionDigits(2);
    }

    /**
     * One header row is added per non-empty group: 3 downloading and 0 finished give 4 rows, 3 and
     * 2 give 7, and both empty give 0.
     */
    @Override
    public int getItemCount() {
        if(ingValues.size() != 0 && finishValues.size() == 0){
            return ingValues.size() + finishValues.size() + 1;
        }else if(ingValues.size() == 0 && finishValues.size() != 0){
            return ingValues.size() + finishValues.size() + 1;
        }else if(ingValues.size() != 0 && finishValues.size() != 0){
            return ingValues.size() + finishValues.size() + 2;
        }else{
            return ingValues.size() + finishValues.size();
        }
    }

    /**
     * While null, row taps and checkbox changes are ignored.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * onClick fires on a task row tap; onCheckState fires on each checkbox change after the row is
     * bound, with that row's task.
     */
    public interface OnRecyclerViewItemClickListener {
        void onClick(DownloadTask task);

        void onCheckState(boolean check,DownloadTask downloadTask);
    }
}

/*
 * Shows the list of coin reward tasks. Each TaskBean row gets a title, a reward sentence chosen by
 * task id, and a button whose action and look depend on the id and the finish status. The adapter
 * registers ProductView as the holder for TaskBean items, and load fills a row each time it is
 * bound. Depending on the id, a button tap starts another screen, puts a screen behind the login
 * check, or closes YbTaskActivity and posts a sticky event so that a screen subscribing afterwards
 * still receives it.
 */
package com.lc.sth.shantouhui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lc.sth.shantouhui.BaseApplication;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.activity.HotNewsActivity;
import com.lc.sth.shantouhui.activity.LoginActivity;
import com.lc.sth.shantouhui.activity.ShareFriendActivity;
import com.lc.sth.shantouhui.activity.StockProjectActivity;
import com.lc.sth.shantouhui.activity.YbTaskActivity;
import com.lc.sth.shantouhui.event.MoreTaskEvent;
import com.lc.sth.shantouhui.event.MoreVideosEvent;
import com.lc.sth.shantouhui.model.MyTask;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

import org.greenrobot.eventbus.EventBus;

public class MyTaskAdapter extends AppRecyclerAdapter {

    public MyTaskAdapter(Object thiz) {
        super(thiz);
        addItemHolder(MyTask.DataBean.TaskBean.class, ProductView.class);
    }

    public static class ProductView extends ViewHolder<MyTask.DataBean.TaskBean> {
        @BoundView(R.id.text_title)
        private TextView textTitle;
        @BoundView(R.id.text_content)
        private TextView textContent;
        @BoundView(R.id.go_complete)
        private Button buttonComplete;
        public ProductView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_yb_task;
        }

        @Override
        public void load(final int position, final MyTask.DataBean.TaskBean dataBean) {
            textTitle.setText(dataBean.getTitle());
            String content="";
            // Ids 1 to 8 each pick their own sentence, with getNumber wrapped in a colored font
            // tag. Any other id leaves content empty, so the text is cleared. For example, id 3
            // with number 20 shows the video sentence with 20 highlighted.
            if(dataBean.getId()==1){
                content="每日登录APP奖励银币可获得<font color='#dea33e'>"+dataBean.getNumber()+"</font>个银币";
            }else if(dataBean.getId()==2){
                content="每日查看产品奖励<font color='#dea33e'>"+dataBean.getNumber()+"</font>个银币";
            }else if (dataBean.getId()==3){
                content="观看完整视频奖励<font color='#dea33e'>"+dataBean.getNumber()+"</font>个银币";
            }else if (dataBean.getId()==4){
                content="分享公司产品奖励<font color='#dea33e'>"+dataBean.getNumber()+"</font>个银币";
            }else if (dataBean.getId()==5){
                content="推送一位客户APP装机奖励<font color='#dea33e'>"+dataBean.getNumber()+"</font>个银币";
            }else if (dataBean.getId()==6){
                content="参与商城拼团奖励<font color='#dea33e'>"+dataBean.getNumber()+"</font>个银币";
            }else if(dataBean.getId()==7){
                content="购买私募产品交易成功奖励<font color='#dea33e'>"+dataBean.getNumber()+"</font>个银币";
            }else if(dataBean.getId()==8){
                content="购买股票项目交易成功奖励<font color='#dea33e'>"+dataBean.getNumber()+"</font>个银币";
            }
            // Html.fromHtml turns the font tag into a styled span, so only the number is colored
            // and the tag text itself is not shown.
            textContent.setText(Html.fromHtml(content));
            // A new listener is attached on every bind. It replaces the one left from the row's
            // previous item, so a recycled button acts on the dataBean captured here.
            buttonComplete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An id with no case does nothing on click.
                    switch (dataBean.getId()){
                        case 1:
                            LoginActivity.CheckLoginStartActivity(context, new LoginActivity.LoginCallBack() {
                                @Override
                                public void login() {

                                }
                            });
                            break;
                        case 2:
                            // Cases 2, 4, 6 and 7 close YbTaskActivity and post a sticky
                            // MoreTaskEvent, which EventBus keeps for a subscriber that registers
                            // later. Case 6 sends ("gold", 2) and the others send ("product", 1).
                            BaseApplication.instance.finishActivity(YbTaskActivity.class);
                            EventBus.getDefault().postSticky(new MoreTaskEvent("product",1));
                            break;
                        case 3:
                            // The sticky post comes before the screen starts, so HotNewsActivity
                            // can pick the event up once it registers.
                            EventBus.getDefault().postSticky(new MoreVideosEvent("MoreVideosEvent btn clicked"));
                            context.startActivity(new Intent(context, HotNewsActivity.class));
                            break;
                        case 4:
                            BaseApplication.instance.finishActivity(YbTaskActivity.class);
                            EventBus.getDefault().postSticky(new MoreTaskEvent("product",1));
                            break;
                        case 5:
                            LoginActivity.CheckLoginStartActivity(context, new LoginActivity.LoginCallBack() {
                                @Override
                                public void login() {
                                    // ShareFriendActivity opens only from the login callback, so
                                    // it sits behind the login check.
                                    context.startActivity(new Intent(context, ShareFriendActivity.class));
                                }
                            });
                            break;
                        case 6:
                            BaseApplication.instance.finishActivity(YbTaskActivity.class);
                            EventBus.getDefault().postSticky(new MoreTaskEvent("gold",2));
                            break;
                        case 7:
                            BaseApplication.instance.finishActivity(YbTaskActivity.class);
                            EventBus.getDefault().postSticky(new MoreTaskEvent("product",1));
                            break;
                        case 8:
                            context.startActivity(new Intent(context, StockProjectActivity.class));
                            break;
                    }
                }
            });

            // This block must run after setOnClickListener, because that call makes the view
            // clickable again and would undo an earlier setClickable(false). Status 1 shows the
            // active style, except for id 1, which always gets the grey, unclickable style. Status
            // 2 is grey and unclickable for every id. Any other status sets neither style nor
            // clickability here.
            if(dataBean.getFinish_status()==1){
                buttonComplete.setBackgroundResource(R.drawable.shape_publish_button);
                buttonComplete.setClickable(true);
                if(dataBean.getId()==1){
                    buttonComplete.setBackgroundResource(R.drawable.shape_gray_task);
                    buttonComplete.setClickable(false);
                }
            }else if(dataBean.getFinish_status()==2){
                buttonComplete.setBackgroundResource(R.drawable.shape_gray_task);
                buttonComplete.setClickable(false);
            }


        }

    }
}

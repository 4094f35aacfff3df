/*
 * Holds one video's address, first-frame picture, title, size and group id as public string
 * fields.
 */
package com.lc.sth.shantouhui.entity;

import com.zcx.helper.entity.AppEntity;

/**
 *     desc    : 视频列表
 */


public class BlockGroupIdEntity extends AppEntity {
    public String videoUrl; //视频地址
    public String videoPic; //视频第一帧图
    public String videoTitle;//视频标题
    public String videoSize;//视频大小
    public String groupId;
}

package com.pelvatec.patriarch.ui.record;

import android.view.View;

import com.pelvatec.patriarch.net.model.record.CommentBean;

/**
 * Callbacks from a record item. Each one gets the item's adapter position. The comment variants
 * also pass the CommentBean that was touched.
 */
public interface OnItemCLickListener {

    /**
     * 点击
     *
     * @param position
     */
    void onItemClick(int position);

    /**
     * 评论点击
     *
     * @param position
     */
    void onCommentClick(int position, CommentBean commentBean);

    /**
     * 喜欢点击
     *
     * @param position
     */
    void onLikeClick(int position);

    /**
     * 弹出 第一个Item view点击
     *
     * @param position
     */
    void onViewClick(View view, int position);

    /**
     * 评论 内View 点击
     *
     * @param position
     */
    void onCommentViewClick(View view, int position, CommentBean commentBean);

    /**
     * 长按时触发
     *
     * @param position
     */
    void onItemLongClick(int position);

    /**
     * 点击更多时触发 更多里面主要是 撤回操作
     * @param position
     */
    void onMoreClick(int position);
}

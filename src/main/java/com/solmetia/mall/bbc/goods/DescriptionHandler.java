/*
 * Applies results posted by the response handlers to the fragment's views. Case 1 binds the specs
 * list that SpecResponseHandler built, and case 3 merges a page of reviews from
 * CommentsResponseHandler and updates paging. Both cases hide the progress bar, which clears the
 * fragment's in-flight guard.
 */
package com.solmetia.mall.bbc.goods;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.solmetia.mall.bbc.utils.adapter.PropertyAdapter;

import java.util.List;

final class DescriptionHandler extends Handler {
    private GoodsDescriptionFragment fragment;
    DescriptionHandler(GoodsDescriptionFragment f){
        fragment = f;
    }
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // specs stays null until a spec reply has been parsed.
                if (fragment.specs != null) {
                    PropertyAdapter adapter = new PropertyAdapter(fragment, fragment.specs);
                    fragment.specList.setAdapter(adapter);
                }
                fragment.progressBar.setVisibility(View.INVISIBLE);
                break;
            case 3:
                List comments = (List) msg.obj;
                // A first-page result replaces any reviews already held instead of appending to
                // them.
                if (fragment.comments.size() > 0 && fragment.page == 1)
                    fragment.comments.clear();
                fragment.comments.addAll(comments);
                fragment.commentAdapter.notifyDataSetChanged();
                // A short page marks the end. With pageSize 5, three reviews disable load-more and
                // leave page unchanged. A full five enable it and increment page, so the next
                // loadComments asks for the following page.
                if (comments.size() < fragment.pageSize) {// 最后一页后
                    fragment.commentList.setPullLoadEnable(false);

                } else {
                    fragment.commentList.setPullLoadEnable(true);
                    fragment.page++;
                }
                fragment.commentList.stopLoadMore();
                fragment.progressBar.setVisibility(View.INVISIBLE);
                break;

            default:
                break;
        }
    }
}

/*
 * Adds pull-to-refresh to a ListView: a header row inflated in the constructor is hidden by
 * negative top padding, and touch moves made while the list sits at its top turn finger travel,
 * divided by RATIO, into header padding. onScroll feeds firstVisibleItem, onTouchEvent moves the
 * state, and updateHeaderState redraws the header for it; the refresh callback fires once per
 * release past the threshold, and the header stays open until the owner calls onRefreshComplete.
 */
package com.bradatro.refresh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bradatro.R;

import java.util.Date;

/**
 * A ListView with a pull-to-refresh header. States move DONE to PULL_DOWN to RELEASE to
 * REFRESHING, and back to DONE through onRefreshComplete. Touch handling works only after
 * setOnRefreshListener.
 */
public class MyListView extends ListView implements AbsListView.OnScrollListener {

    private static final String LOG_TAG = "listview";

    private static final int STATE_RELEASE = 0;
    private static final int STATE_PULL_DOWN = 1;
    private static final int STATE_REFRESHING = 2;
    private static final int STATE_DONE = 3;
    /**
     * Handled like STATE_REFRESHING in onTouchEvent: while in it, touches change no state.
     */
    private static final int STATE_RESERVED = 4;
    /**
     * Finger travel is divided by RATIO before it becomes header padding: with a 60 px header, a
     * 180 px drag reaches the release threshold.
     */
    private static final int RATIO = 3;

    private LayoutInflater inflater;
    private LinearLayout headerView;
    private TextView headerText;
    private TextView headerTimeText;
    private ImageView arrowImage;
    private ProgressBar progressBar;
    private RotateAnimation rotateUp;
    private RotateAnimation rotateDown;
    /**
     * startY is meaningful only while touchTracking is true. It is cleared on every ACTION_UP
     * and ACTION_CANCEL.
     */
    private boolean touchTracking;
    private int headerWidth;
    private int headerHeight;
    private int startY;
    /**
     * Set by onScroll; 0 means the header row is the first visible row, the only position from
     * which a pull starts to be tracked.
     */
    private int firstVisibleItem;
    private int state;
    /**
     * Set on entering STATE_RELEASE so a return to STATE_PULL_DOWN plays rotateDown once; cleared
     * when that happens and on each ACTION_UP and ACTION_CANCEL.
     */
    private boolean arrowFlipped;
    private RefreshListener refreshListener;
    /**
     * False until setOnRefreshListener; until then onTouchEvent behaves as a plain ListView.
     */
    private boolean refreshEnabled;

    public MyListView(Context context) {
        super(context);
        initView(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    //初始化视图
    private void initView(Context context) {
        inflater = LayoutInflater.from(context);
        headerView = (LinearLayout) inflater.inflate(R.layout.refresh_listview_header, null);
        arrowImage = (ImageView) headerView.findViewById(R.id.refresh_listview_header_image);
        arrowImage.setMinimumWidth(70);
        arrowImage.setMinimumHeight(50);
        progressBar = (ProgressBar) headerView.findViewById(R.id.refresh_listview_header_progressbar);
        headerText = (TextView) headerView.findViewById(R.id.refresh_listview_header_text);
        headerTimeText=(TextView) headerView.findViewById(R.id.refresh_listview_header_time);

        // The header is not yet attached, so it is measured by hand to learn its height before any
        // layout pass.
        measureView(headerView);
        headerHeight = headerView.getMeasuredHeight();
        headerWidth = headerView.getMeasuredWidth();
        // A top padding of minus the height collapses the header to no visible space; pulling
        // raises the padding toward 0.
        headerView.setPadding(0, (-1 * headerHeight), 0, 0);
        headerView.invalidate();
        Log.v("size", "width:" + headerWidth + " height:" + headerHeight);

        // Passing false makes the header non-selectable; it still takes adapter position 0, so
        // positions passed to item-click listeners start at 1 for the first data row.
        addHeaderView(headerView, null, false);
        // The view listens to its own scrolls to keep firstVisibleItem current.
        setOnScrollListener(this);

        rotateUp = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF,
                0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateUp.setInterpolator(new LinearInterpolator());
        rotateUp.setDuration(250);
        // setFillAfter keeps the arrow at its end rotation after the animation, until
        // clearAnimation resets it.
        rotateUp.setFillAfter(true);
        rotateDown = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF,
                0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateDown.setInterpolator(new LinearInterpolator());
        rotateDown.setDuration(200);
        rotateDown.setFillAfter(true);

        state = STATE_DONE;
        refreshEnabled = false;

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (refreshEnabled) {

            int top;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // startY is recorded only when the list is at its top and no pull is already
                    // being tracked.
                    if (firstVisibleItem == 0 && !touchTracking) {
                        touchTracking = true;
                        startY = (int) event.getY();
                        Log.v(LOG_TAG, "在down时候记录当前位置‘");
                    }
                    break;

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Release from STATE_PULL_DOWN only hides the header; release from
                    // STATE_RELEASE opens it fully and calls the listener. The PULL_DOWN check
                    // runs first and leaves STATE_DONE, so at most one of the two fires.
                    if (state == STATE_REFRESHING
                            || state == STATE_RESERVED) {
                        // nothing needs to be done
                    } else {
                        if (state == STATE_PULL_DOWN) {
                            state = STATE_DONE;
                            updateHeaderState();
                            Log.v(LOG_TAG, "由下拉刷新状态，到done状态");
                        }

                        if (state == STATE_RELEASE) {
                            state = STATE_REFRESHING;
                            updateHeaderState();
                            // The header then stays in STATE_REFRESHING, ignoring pulls, until the
                            // owner calls onRefreshComplete.
                            notifyRefresh();
                            Log.v(LOG_TAG, "由松开刷新状态，到done状态");
                        }
                    }
                    touchTracking = false;
                    arrowFlipped = false;
                    break;

                case MotionEvent.ACTION_MOVE:
                    top = (int) event.getY();
                    //判断当前是否已经开始记录数据
                    if (!touchTracking && firstVisibleItem == 0) {
                        Log.v(LOG_TAG, "在move时候记录下位置");
                        touchTracking = true;
                        // When DOWN came while the list was scrolled down, the pull is measured
                        // from the point where the top was reached, not from the first touch.
                        startY = top;
                    }
                    if (state == STATE_REFRESHING
                            || state == STATE_RESERVED) {
                        // nothing needs to be done
                    } else {
                        if (touchTracking
                                && state != STATE_RESERVED) {
                            if (state == STATE_RELEASE) {
                                // Pinning the list to position 0 makes finger travel show as
                                // header padding rather than scrolling the rows.
                                setSelection(0);
                                // With headerHeight 60, a drag of 150 gives 50 < 60 and returns to
                                // STATE_PULL_DOWN; a drag of 0 or upward ends in STATE_DONE.
                                if (((top - startY) / RATIO) < headerHeight && (top - startY) > 0) {
                                    state = STATE_PULL_DOWN;
                                    updateHeaderState();
                                    Log.v(LOG_TAG, "由松开刷新状态转变到下拉刷新状态");
                                } else if (top - startY <= 0) {
                                    state = STATE_DONE;
                                    updateHeaderState();
                                    Log.v(LOG_TAG, "由松开刷新状态转变到done状态");
                                }
                            }
                            // These state checks run in sequence, so one move can pass through
                            // several: a fall back from STATE_RELEASE is followed here by a
                            // threshold check, and the padding update at the end uses the final
                            // state.
                            if (state == STATE_PULL_DOWN) {
                                setSelection(0);
                                // Integer division truncates: with headerHeight 60, a drag of 179
                                // gives 59 and stays, while 180 gives 60 and switches to
                                // STATE_RELEASE.
                                if (((top - startY) / RATIO) >= headerHeight) {
                                    state = STATE_RELEASE;
                                    arrowFlipped = true;
                                    updateHeaderState();
                                    Log.v(LOG_TAG, "由done或者下拉刷新状态转变到松开刷新");
                                } else if ((top - startY) <= 0) {
                                    state = STATE_DONE;
                                    updateHeaderState();
                                    Log.v(LOG_TAG,
                                            "由DOne或者下拉刷新状态转变到done状态");
                                }
                            }

                            if (state == STATE_DONE) {
                                // Any downward travel from the starting point begins a pull, so
                                // even a 1 px move shows the arrow and text.
                                if ((top - startY) > 0) {
                                    state = STATE_PULL_DOWN;
                                    updateHeaderState();
                                }
                            }
                            if (state == STATE_PULL_DOWN) {
                                // With headerHeight 60 and a 90 px drag the padding is -30, so
                                // half the header shows.
                                headerView.setPadding(0, (-1 * headerHeight)
                                        + ((top - startY) / RATIO), 0, 0);
                            }
                            if (state == STATE_RELEASE) {
                                // Past the threshold the padding turns positive: a 240 px drag
                                // with headerHeight 60 gives 20 px of space above the header.
                                headerView.setPadding(0, ((top - startY) / RATIO)
                                        - headerHeight, 0, 0);
                            }
                        }

                    }
                    break;

            }

        }
        // Events always reach ListView as well, so normal scrolling and clicks keep working during
        // a pull.
        return super.onTouchEvent(event);
    }

    /**
     * Redraws the header for the current state, so callers set state first; padding is set here
     * only for STATE_REFRESHING and STATE_DONE, while pull padding is left to onTouchEvent.
     */
    private void updateHeaderState() {
        switch (state) {
            case STATE_RELEASE:
                arrowImage.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                headerText.setVisibility(View.VISIBLE);
                headerTimeText.setVisibility(View.VISIBLE);
                arrowImage.clearAnimation();
                arrowImage.startAnimation(rotateUp);
                headerText.setText("松开刷新");
                Log.v(LOG_TAG, "当前状态，松开刷新");
                break;

            case STATE_PULL_DOWN:
                progressBar.setVisibility(View.GONE);
                headerText.setVisibility(View.VISIBLE);
                headerTimeText.setVisibility(View.VISIBLE);
                arrowImage.clearAnimation();
                arrowImage.setVisibility(View.VISIBLE);
                // arrowFlipped is true only when coming back from STATE_RELEASE, where rotateUp
                // left the arrow pointing up, so rotateDown turns it back; a plain pull shows the
                // arrow unrotated.
                if (arrowFlipped) {
                    arrowFlipped =false;
                    arrowImage.clearAnimation();
                    arrowImage.startAnimation(rotateDown);
                    headerText.setText("下拉刷新");
                }else {
                    headerText.setText("下拉刷新");
                }
                Log.v(LOG_TAG, "当前状态，下拉刷新");
                break;
            case STATE_REFRESHING:
                // Zero padding shows the header at its measured height while the listener works.
                headerView.setPadding(0, 0, 0, 0);
                progressBar.setVisibility(View.VISIBLE);
                arrowImage.clearAnimation();
                arrowImage.setVisibility(View.GONE);
                headerText.setText("正在刷新...");
                headerTimeText.setVisibility(View.VISIBLE);
                Log.v(LOG_TAG, "当前状态,正在刷新...");
                break;
            case STATE_DONE:
                // The arrow stays hidden here after a refresh; the next STATE_PULL_DOWN makes it
                // visible again.
                headerView.setPadding(0, (-1 * headerHeight), 0, 0);
                progressBar.setVisibility(View.GONE);
                arrowImage.clearAnimation();
                arrowImage.setImageResource(R.drawable.arrow);
                headerText.setText("下拉刷新");
                headerTimeText.setVisibility(View.VISIBLE);
                Log.v(LOG_TAG, "当前状态，done");
                break;

        }
    }

    public void setOnRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
        refreshEnabled = true;
    }

    /**
     * Must be called by the owner after each onRefresh, since STATE_REFRESHING blocks all further
     * pulls; it also stamps the update time, and as it touches views it belongs on the UI thread.
     */
    public void onRefreshComplete() {
        state = STATE_DONE;
        headerTimeText.setText("最近更新:"+(new Date().toLocaleString()));
        updateHeaderState();
    }

    private void notifyRefresh() {
        // setOnRefreshListener(null) still turns pulling on; this check then skips the call.
        if (refreshListener != null)
            refreshListener.onRefresh();
    }

    private void measureView(View child) {
        // A header inflated with a null root has no layout params, so width falls back to
        // fill-parent and height to wrap-content.
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // A parent spec of 0 means UNSPECIFIED with size 0, so the width is measured without a
        // limit.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0,
                0 + 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        // A fixed positive height is used exactly; a wrap or match height is measured
        // unconstrained to get the natural height.
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
                    MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * This overloads rather than overrides setAdapter(ListAdapter): only calls made with a
     * BaseAdapter static type come here and stamp the time text.
     */
    public void setAdapter(BaseAdapter adapter) {
        headerTimeText.setText("最近更新:"+(new Date().toLocaleString()));
        super.setAdapter(adapter);
    }


    /**
     * Implemented by the owner; onRefresh fires once per release past the threshold, and the owner
     * answers with onRefreshComplete.
     */
    public interface RefreshListener {
        public void onRefresh();
    }
}

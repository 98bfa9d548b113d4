/*
 * Shows the car-use applications the user submitted and opens a detail form when a row is tapped.
 * onCreateView binds the list and sets up the adapter. It also starts the first fetch through
 * getdata, which queues a Volley POST carrying the phone, the token and key "4". parseObjectNew
 * turns the reply into carApplyViewEntity, which both the adapter and the row click handler read.
 * Pull-to-refresh and load-more each wait 2000 ms and then call getdata again while the shared NUM
 * counter allows it. onDestroyView releases the binding, the pending handler work and the request
 * queue.
 */
package com.example.achcoasystemad.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.achcoasystemad.Activity.CarApplyFormActivity;
import com.example.achcoasystemad.Activity.LoginPageActivity;
import com.example.achcoasystemad.R;
import com.example.achcoasystemad.entity.CarApplyViewEntity;
import com.example.achcoasystemad.utils.F;
import com.example.achcoasystemad.utils.HttpUtil;
import com.example.achcoasystemad.utils.Services_Interface;
import com.example.achcoasystemad.utils.ToastUtil;
import com.example.achcoasystemad.view.XListView;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 车辆审批
 * 我提交的
 */

public class  Fragment_carApply_myself extends BaseFragment implements XListView.IXListViewListener {
    /**
     * Put into the form intent under the key "EXTRA_MESSAGE", with this class name as its value.
     */
    public static final String EXTRA_MESSAGE = "Fragment_carApply_myself";

    /**
     * Set by ButterKnife.bind in onCreateView and set back to null when unbinder.unbind runs in
     * onDestroyView.
     */
    @BindView(R.id.tv_selview)
    XListView tvSelview;
    Unbinder unbinder;
    View view = null;
    /**
     * One map reused by every getdata call; its three keys are overwritten each time, not added
     * to.
     */
    Map<String, Object> map = new HashMap<String, Object>();


    /**
     * Holds the latest loading dialog so the request callbacks and parseObjectNew can dismiss it.
     */
    private ProgressDialog proDialog;
    /**
     * Runs the delayed refresh and load-more work; created anew in each onCreateView.
     */
    private Handler handler;
    /**
     * A new queue is made for each view, and its requests carry this fragment as their tag.
     */
    private RequestQueue requestQueue;
    /**
     * 是否已加载过
     */
    private boolean mHasLoadedOnce = false;
    /**
     * True only between onCreateView and onDestroyView; lazyLoad sets mHasLoadedOnce only while
     * this is true.
     */
    private boolean isPrepared = false;
    private MyAdapter adapter;
    /**
     * Last parsed reply, null until the first response arrives; the adapter and the row click both
     * index its item list directly.
     */
    private CarApplyViewEntity carApplyViewEntity;

    /**
     * Shared by onRefresh and onLoadMore. Each callback decrements first and fetches only while
     * the result is above 0. Starting at 20, that allows 19 fetches in total, after which refresh
     * only stops and load-more does nothing.
     */
    private int NUM = 20;//剩余可刷新/加载的次数

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        handler = new Handler();
        requestQueue = Volley.newRequestQueue(getContext());
        view = View.inflate(getContext(), R.layout.layout_fragment_carapply, null);
        unbinder = ButterKnife.bind(this, view);
        // The request only completes later through the queue, so adapter is already assigned below
        // by the time parseObjectNew calls setData.
        getdata();
        adapter = new MyAdapter();
        tvSelview.setAdapter(adapter);
        isPrepared = true;
        // lazyLoad here only sets mHasLoadedOnce; getdata above has already started the fetch.
        lazyLoad();

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        // Both pull directions report through the listener set next, to onRefresh and onLoadMore.
        tvSelview.setPullRefreshEnable(true);
        tvSelview.setPullLoadEnable(true);
        tvSelview.setXListViewListener(this);
        tvSelview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                F.flagToForm =  "1";
                Intent intent = new Intent(getContext(), CarApplyFormActivity.class);
                intent.putExtra("EXTRA_MESSAGE", EXTRA_MESSAGE);
                //详情编号
                List<CarApplyViewEntity.CheckitemsBean> checkitems = carApplyViewEntity.getCheckitems();
                // Row positions include the list's header row, so the item index is position - 1:
                // tapping position 1 reads item 0. Every extra below uses the same index.
                intent.putExtra("Frmno", checkitems.get(position - 1).getFrmno());
                //使用人
                intent.putExtra("driver", carApplyViewEntity.getCheckitems().get(position - 1).getName());
                //车号
                intent.putExtra("carNumbel", carApplyViewEntity.getCheckitems().get(position - 1).getNumbel());
                //车型
                intent.putExtra("type", carApplyViewEntity.getCheckitems().get(position - 1).getType());
                //流程状态
                intent.putExtra("status", carApplyViewEntity.getCheckitems().get(position - 1).getFrmstate());
                //事由
                intent.putExtra("reason", carApplyViewEntity.getCheckitems().get(position - 1).getReasons());
                //用车时间
                intent.putExtra("startTime", carApplyViewEntity.getCheckitems().get(position - 1).getLyr() + " " + carApplyViewEntity.getCheckitems().get(position - 1).getS() + ":" + carApplyViewEntity.getCheckitems().get(position - 1).getF());
                //归还时间
                intent.putExtra("endTime", carApplyViewEntity.getCheckitems().get(position - 1).getLyr2() + " " + carApplyViewEntity.getCheckitems().get(position - 1).getS2() + ":" + carApplyViewEntity.getCheckitems().get(position - 1).getF2());
                //接送
                intent.putExtra("meetSend", carApplyViewEntity.getCheckitems().get(position - 1).getJieren());
                //起点
                intent.putExtra("startPlace", carApplyViewEntity.getCheckitems().get(position - 1).getWhere1());
                //终点
                intent.putExtra("endPlace", carApplyViewEntity.getCheckitems().get(position - 1).getWhere2());
                //乘车人
                intent.putExtra("carpeople", !TextUtils.isEmpty(carApplyViewEntity.getCheckitems().get(position - 1).getName2()) && !TextUtils.isEmpty(carApplyViewEntity.getCheckitems().get(position - 1).getName3()) ? carApplyViewEntity.getCheckitems().get(position - 1).getName2() + " " + carApplyViewEntity.getCheckitems().get(position - 1).getName3() : !TextUtils.isEmpty(carApplyViewEntity.getCheckitems().get(position - 1).getName2()) ? carApplyViewEntity.getCheckitems().get(position - 1).getName2() : !TextUtils.isEmpty(carApplyViewEntity.getCheckitems().get(position - 1).getName3()) ? carApplyViewEntity.getCheckitems().get(position - 1).getName3() : "");
                //备注
                String carNote = "";
                // The note joins others and others2 with a space when both are non-empty, or else
                // takes whichever one is non-empty, or else stays empty. For example, "A" and ""
                // give "A".
                if(!TextUtils.isEmpty(carApplyViewEntity.getCheckitems().get(position - 1).getOthers()) && !TextUtils.isEmpty(carApplyViewEntity.getCheckitems().get(position - 1).getOthers2())){
                    carNote = carApplyViewEntity.getCheckitems().get(position - 1).getOthers() + " " + carApplyViewEntity.getCheckitems().get(position - 1).getOthers2();
                }else if(!TextUtils.isEmpty(carApplyViewEntity.getCheckitems().get(position - 1).getOthers())){
                    carNote =carApplyViewEntity.getCheckitems().get(position - 1).getOthers();
                }else if(!TextUtils.isEmpty(carApplyViewEntity.getCheckitems().get(position - 1).getOthers2())){
                    carNote = carApplyViewEntity.getCheckitems().get(position - 1).getOthers2();
                }
                intent.putExtra("carnote",carNote );
                // All values are copied into the intent first, so a later refresh does not change
                // what the form receives.
                startActivity(intent);
            }
        });

        return view;
    }

    @Override
    protected void lazyLoad() {
        // Sets the flag at most once per view; onDestroyView clears both flags so the next view
        // can set it again.
        if (!mHasLoadedOnce && isPrepared) {
            mHasLoadedOnce = true;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Pending reloads and requests would reach the unbound list or a detached fragment.
        handler.removeCallbacksAndMessages(null);
        requestQueue.cancelAll(this);
        requestQueue.stop();
        // Reset so that a rebuilt view goes through lazyLoad as if for the first time.
        mHasLoadedOnce = false;
        isPrepared = false;
    }

    @Override
    public void onRefresh() {
        // The work runs on handler 2000 ms after the pull.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                NUM--;
                //停止刷新动画
                tvSelview.stopRefresh();
                // Once NUM reaches 0 nothing is fetched. NUM keeps going down below 0 on later
                // pulls.
                if (NUM > 0) {
                    //刷新数据
                    getdata();
                    // The header shows the local time of this refresh as HH:mm, for example 14:05.
                    Date date = new Date(System.currentTimeMillis());
                    SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                    String time = format.format(date);
                    tvSelview.setRefreshTime(time);

                    //显示Toast提示（刷新完成）
                    ToastUtil.show(getContext(), getString(R.string.xlistview_header_end));
                }
            }
        }, 2000);

    }

    @Override
    public void onLoadMore() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Uses the same NUM as onRefresh, so pulls in either direction draw down one
                // shared count.
                NUM--;
                if (NUM > 0) {
                    //刷新数据
                    getdata();
                    //停止刷新动画
                    tvSelview.stopRefresh();
                    //显示Toast提示（刷新完成）
                    ToastUtil.show(getContext(), getString(R.string.xlistview_header_end));
                }
            }
        }, 2000);
    }

    public void getdata() {
        // Phone and token are read again on each call, so values that changed since the last fetch
        // are sent.
        map.put("mobile", F.phone);
        map.put("token", F.token);
        map.put("key", "4");
        // A new dialog is shown on each call and replaces a still open earlier one. Both
        // callbacks dismiss it.
        if (proDialog != null) proDialog.dismiss();
        proDialog = ProgressDialog.show(getContext(), "", "数据加载中");
        // HttpUtil.getRequestUrl builds the URL from the service path and the map. The empty
        // anonymous subclass overrides nothing, so no body parameters are added.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUtil.getRequestUrl(Services_Interface.affairs_gwpcview, map), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                proDialog.dismiss();
                parseObjectNew(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                proDialog.dismiss();
                // carApplyViewEntity is left as it was, so the list keeps showing the previous
                // reply.
                ToastUtil.show(getContext(), getString(R.string.network_unavailable1));
            }
        }) {

        };
        // A 20 s timeout with zero retries, so a slow server produces one error callback and the
        // POST is not repeated.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
        // This tag matches cancelAll(this) in onDestroyView.
        stringRequest.setTag(this);
        requestQueue.add(stringRequest);
    }

    private void parseObjectNew(String json) {
        Gson gson = new Gson();
        carApplyViewEntity = gson.fromJson(json, CarApplyViewEntity.class);
        // Code 1 lets the rows show and code 9 opens the re-login dialog. For any other code,
        // getCount returns 0, so the list shows no rows.
        if (carApplyViewEntity.getCode() == 1) {
            proDialog.dismiss();
        } else if (carApplyViewEntity.getCode() == 9) {
            showdialog(getActivity());
        }else {
            proDialog.dismiss();
        }
        // Whatever the code, the adapter is told to redraw. Its row count and contents come from
        // carApplyViewEntity, not from the list passed here.
        adapter.setData(carApplyViewEntity.getCheckitems());
    }

    /**
     * Needs a live activity to show the dialog. Confirming dismisses it and starts
     * LoginPageActivity; nothing here finishes the current activity.
     */
    public void showdialog(final Activity activity){
        AlertDialog.Builder builder=new AlertDialog.Builder(activity);
        builder.setTitle("异地登录提醒");
        builder.setMessage("账号在其他设备登录，请重新登录！");
        builder.setPositiveButton("确认",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                Intent intent=new Intent(activity,LoginPageActivity.class);
                startActivity(intent);
            }
        });
        builder.create().show();
    }

    /**
     * Reads every row directly from carApplyViewEntity. A fresh row view is inflated on each
     * getView call, and convertView is never reused.
     */
    private class MyAdapter extends BaseAdapter {

        /**
         * 用于设置更新
         */
        List<CarApplyViewEntity.CheckitemsBean> entrusts;

        /**
         * Stores the list and calls notifyDataSetChanged so the list view asks for its rows again.
         */
        public void setData(List<CarApplyViewEntity.CheckitemsBean> list) {
            this.entrusts = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Returns the item count only for a parsed reply with code 1, else 0. For example,
            // code 9 with 5 items gives no rows.
            return carApplyViewEntity != null && carApplyViewEntity.getCode() == 1 ? carApplyViewEntity.getCheckitems().size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a new row layout and looks up its five text views.
            View item2 = View.inflate(getContext(), R.layout.car_applyview_item_myself, null);
            TextView tv_carpeople = item2.findViewById(R.id.tv_carpeople);
            TextView tv_status = item2.findViewById(R.id.tv_status);
            TextView tv_reason = item2.findViewById(R.id.tv_reason);
            TextView tv_formNo = item2.findViewById(R.id.tv_formNo);
            TextView tv_carTime = item2.findViewById(R.id.tv_carTime);
            // The views stay blank when no reply has been parsed yet.
            if (carApplyViewEntity != null) {
                //乘车人
                tv_carpeople.setText(!TextUtils.isEmpty(carApplyViewEntity.getCheckitems().get(position).getName2()) && !TextUtils.isEmpty(carApplyViewEntity.getCheckitems().get(position).getName3()) ? carApplyViewEntity.getCheckitems().get(position).getName2() + " " + carApplyViewEntity.getCheckitems().get(position).getName3() : !TextUtils.isEmpty(carApplyViewEntity.getCheckitems().get(position).getName2()) ? carApplyViewEntity.getCheckitems().get(position).getName2() : !TextUtils.isEmpty(carApplyViewEntity.getCheckitems().get(position).getName3()) ? carApplyViewEntity.getCheckitems().get(position).getName3() : "");

                //状态
                tv_status.setText(carApplyViewEntity.getCheckitems().get(position).getFrmstate());
                //事由(用车原因)
                tv_reason.setText(carApplyViewEntity.getCheckitems().get(position).getReasons());
                //详情编号
                String formNo = carApplyViewEntity.getCheckitems().get(position).getFrmno();
                tv_formNo.setText(formNo);
                //用车时间
                String start = carApplyViewEntity.getCheckitems().get(position).getLyr() + " " + carApplyViewEntity.getCheckitems().get(position).getS() + ":" + carApplyViewEntity.getCheckitems().get(position).getF();
                //归还时间
                String end = carApplyViewEntity.getCheckitems().get(position).getLyr2() + " " + carApplyViewEntity.getCheckitems().get(position).getS2() + ":" + carApplyViewEntity.getCheckitems().get(position).getF2();
                // The cell shows "start-end". For example, lyr X, s 9, f 30 and lyr2 Y, s2 17, f2
                // 00 give "X 9:30-Y 17:00".
                tv_carTime.setText(start + "-" + end);
            }
            return item2;
        }
    }
}

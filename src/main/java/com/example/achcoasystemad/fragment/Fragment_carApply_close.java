/*
 * Shows a pull-to-refresh list of car applications loaded from the server, and opens a form screen
 * for a tapped row. getdata posts the phone, token and key "2" through Volley, and parseObjectNew
 * turns the JSON reply into carApplyViewEntity. That field is the state shared by the adapter's
 * getCount and getView and by the item-click listener, which copies the row's fields into Intent
 * extras. Refresh and load-more re-run getdata after a two-second delay, limited by the NUM
 * budget. onCreateView must run first, because it creates the handler, the request queue and the
 * bound list.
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

public class Fragment_carApply_close extends BaseFragment implements XListView.IXListViewListener {
    View view = null;
    /**
     * Reused by every getdata call; the same three keys are overwritten each time, so no stale
     * entries build up.
     */
    Map<String, Object> map = new HashMap<String, Object>();
    private ProgressDialog proDialog;
    private boolean mHasLoadedOnce = false;
    private boolean  isPrepared = false;
    /**
     * Runs the delayed refresh and load-more work on the main thread; created in onCreateView and
     * cleared in onDestroyView.
     */
    private Handler handler;
    private RequestQueue queue;
    public static final String EXTRA_MESSAGE = "Fragment_carApply_close";
    Unbinder unbinder;
    @BindView(R.id.tv_selview)
    XListView tvSelview;
    private MyAdapter adapter;
    /**
     * Shared budget for refreshes and load-mores. Each one decrements it first, so only the first
     * 19 in total reload data; from the 20th on a refresh only stops.
     */
    private int NUM = 20;
    /**
     * Latest parsed server reply, replaced on each response; null until the first response
     * arrives, which the adapter checks before reading rows.
     */
    private CarApplyViewEntity carApplyViewEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        handler=new Handler();
        // A new queue is made per view creation because onDestroyView stops the previous one.
        queue = Volley.newRequestQueue(getContext());
        view = View.inflate(getContext(), R.layout.layout_fragment_carapply, null);
        unbinder=ButterKnife.bind(this, view);
        // The request is asynchronous and Volley delivers its reply on the main thread, so the
        // adapter created just below exists before parseObjectNew calls setData.
        getdata();
        adapter = new MyAdapter();
        tvSelview.setAdapter(adapter);
        isPrepared = true;
        lazyLoad();
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        //listview设置
        tvSelview.setPullRefreshEnable(true);
        tvSelview.setPullLoadEnable(true);
        tvSelview.setXListViewListener(this);

        tvSelview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Set on the shared F holder before the form activity starts.
                F.flagToForm = "1";
                Intent intent1 = new Intent(getContext(), CarApplyFormActivity.class);
                intent1.putExtra("EXTRA_MESSAGE", "Fragment_carApply_close");
                List<CarApplyViewEntity.CheckitemsBean> checkitems = carApplyViewEntity.getCheckitems();
                // 列表头部占一个位置
                int i = position - 1;
                intent1.putExtra("Frmno", checkitems.get(i).getFrmno());//表单编号
                intent1.putExtra("driver", carApplyViewEntity.getCheckitems().get(i).getName());//驾驶员名称
                intent1.putExtra("carNumbel", carApplyViewEntity.getCheckitems().get(i).getNumbel());//车牌号

                intent1.putExtra("type", carApplyViewEntity.getCheckitems().get(i).getType());
                intent1.putExtra("status", carApplyViewEntity.getCheckitems().get(i).getFrmstate());//状态
                intent1.putExtra("reason", carApplyViewEntity.getCheckitems().get(i).getReasons());//车的事由

                // Joins the date part, a space, then the hour S and the minute F with a colon; the
                // end time below uses Lyr2, S2 and F2 the same way.
                intent1.putExtra("startTime", carApplyViewEntity.getCheckitems().get(i).getLyr() + " "
                        + carApplyViewEntity.getCheckitems().get(i).getS() + ":"
                        + carApplyViewEntity.getCheckitems().get(i).getF());//开始时间
                intent1.putExtra("endTime", carApplyViewEntity.getCheckitems().get(i).getLyr2() + " "
                        + carApplyViewEntity.getCheckitems().get(i).getS2() + ":"
                        + carApplyViewEntity.getCheckitems().get(i).getF2());//结束时间

                intent1.putExtra("meetSend", carApplyViewEntity.getCheckitems().get(i).getJieren());
                intent1.putExtra("startPlace", carApplyViewEntity.getCheckitems().get(i).getWhere1());//开始地点
                intent1.putExtra("endPlace", carApplyViewEntity.getCheckitems().get(i).getWhere2());//结束地点

                //乘车人
                intent1.putExtra("carpeople",
                        !TextUtils.isEmpty(carApplyViewEntity.getCheckitems().get(i).getName2())
                                && !TextUtils.isEmpty(carApplyViewEntity.getCheckitems().get(i).getName3()) ?
                                carApplyViewEntity.getCheckitems().get(i).getName2() + " " + carApplyViewEntity.getCheckitems().get(i).getName3() :
                                !TextUtils.isEmpty(carApplyViewEntity.getCheckitems().get(i).getName2()) ?
                                        carApplyViewEntity.getCheckitems().get(i).getName2() :
                                        !TextUtils.isEmpty(carApplyViewEntity.getCheckitems().get(i).getName3()) ?
                                                carApplyViewEntity.getCheckitems().get(i).getName3() : "");

                // Same choice as the passenger field, applied to Others and Others2.
                intent1.putExtra("carnote",
                        //其他备注
                        !TextUtils.isEmpty(carApplyViewEntity.getCheckitems().get(i).getOthers())
                                && !TextUtils.isEmpty(carApplyViewEntity.getCheckitems().get(i).getOthers2()) ?
                                carApplyViewEntity.getCheckitems().get(i).getOthers() + " " + carApplyViewEntity.getCheckitems().get(i).getOthers2() :
                                !TextUtils.isEmpty(carApplyViewEntity.getCheckitems().get(i).getOthers()) ?
                                        carApplyViewEntity.getCheckitems().get(i).getOthers() :
                                        !TextUtils.isEmpty(carApplyViewEntity.getCheckitems().get(i).getOthers2()) ?
                                                carApplyViewEntity.getCheckitems().get(i).getOthers2() : ""
                );

                startActivity(intent1);


            }

        });
        return view;
    }

    @Override
    protected void lazyLoad() {
        if (!mHasLoadedOnce&&isPrepared) {
            mHasLoadedOnce=true;
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Pending reloads and requests would reach the unbound list or a detached fragment.
        handler.removeCallbacksAndMessages(null);
        queue.cancelAll(this);
        queue.stop();
        mHasLoadedOnce=false;
        isPrepared=false;
    }
//刷新控件
    @Override
    public void onRefresh() {
        // The 2000 ms delay runs on the handler, so the removeCallbacksAndMessages call in
        // onDestroyView drops a refresh still waiting.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Starting from 20, the first refresh leaves 19 and fetches; the 20th leaves 0 and
                // does not. stopRefresh runs before the check, so the header always closes.
                NUM--;
                tvSelview.stopRefresh();
                // At 0 or below, nothing is fetched.
                if (NUM > 0) {
                    getdata();
                    Date date = new Date(System.currentTimeMillis());
                    // Local wall-clock hour and minute, such as "14:05", shown as the last refresh
                    // time.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
                    String time = simpleDateFormat.format(date);
                    tvSelview.setRefreshTime(time);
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
                // Takes from the same budget as onRefresh, so load-mores and refreshes together
                // run out after 19 fetches.
                NUM--;
                if (NUM > 0) {
                    getdata();
                    tvSelview.stopRefresh();
                    ToastUtil.show(getContext(), getString(R.string.xlistview_header_end));
                }
            }
        }, 2000);
    }

    //获取数据
    public void getdata() {
        // The login values are read from F on every call, so changes made after a new login are
        // picked up.
        map.put("mobile", F.phone);
        map.put("token", F.token);
        map.put("key", "2");
        // A new progress dialog is shown per call, replacing a still open earlier one. Both the
        // success and error listeners dismiss it.
        if (proDialog != null) proDialog.dismiss();
        proDialog = ProgressDialog.show(getContext(), "", "数据加载中");
        // The parameters go into the URL built by HttpUtil.getRequestUrl for the affairs_gwpcview
        // service.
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
                ToastUtil.show(getContext(), getString(R.string.network_unavailable1));
            }
        }) {
        };
        // Timeout of 20000 ms with 0 retries and backoff multiplier 1.0, so a slow or failed
        // request goes straight to the error listener with no second attempt.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
        // The tag lets queue.cancelAll(this) in onDestroyView cancel this request.
        stringRequest.setTag(this);
        queue.add(stringRequest);
    }

    private void parseObjectNew(String result) {
        Gson gson = new Gson();
        carApplyViewEntity = gson.fromJson(result, CarApplyViewEntity.class);
        // Code 1 and any code other than 9 only dismiss the progress dialog, which onResponse has
        // already dismissed. Code 9 opens the dialog saying the account logged in on another
        // device.
        if (carApplyViewEntity.getCode() == 1) {
            proDialog.dismiss();
        } else if (carApplyViewEntity.getCode() == 9) {
            showdialog(getActivity());
        } else {
            proDialog.dismiss();
        }
        // The list is handed over for every code. getCount reads the code itself, so for any code
        // other than 1 the list shows no rows.
        adapter.setData(carApplyViewEntity.getCheckitems());
    }

    /**
     * The confirm button closes the dialog and starts LoginPageActivity; this fragment's activity
     * is left running.
     */
    public void showdialog(final Activity context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("异地登录提醒");
        builder.setMessage("账号在其他设备登录，请重新登录！");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(context, LoginPageActivity.class);
                startActivity(intent);
            }
        });
        builder.create().show();
    }

    private class MyAdapter extends BaseAdapter {
        /**
         * Kept by setData, but getCount and getView read rows from carApplyViewEntity instead.
         */
        List<CarApplyViewEntity.CheckitemsBean> entrusts;

        public void setData(List<CarApplyViewEntity.CheckitemsBean> list) {
            this.entrusts = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Row count is the size of the checkitems list when the last reply had code 1;
            // otherwise it is 0, including before any reply.
            if (carApplyViewEntity != null && carApplyViewEntity.getCode() == 1) {
                return carApplyViewEntity.getCheckitems().size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            // The click listener reads rows by position from carApplyViewEntity, not through
            // getItem or getItemId.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on every call; convertView is not used.
            View view = View.inflate(getContext(), R.layout.car_applyview_item_close, null);
            TextView tvCarpeople = view.findViewById(R.id.tv_carpeople);
            TextView tvStatus = view.findViewById(R.id.tv_status);
            TextView tvReason = view.findViewById(R.id.tv_reason);
            TextView tvformNo = view.findViewById(R.id.tv_formNo);
            TextView tvcarTime = view.findViewById(R.id.tv_carTime);
            if (carApplyViewEntity != null) {
                // Passenger text follows the same rule as the extra in the click listener: both
                // names joined by a space, otherwise whichever one is non-empty, otherwise empty.
                tvCarpeople.setText(!TextUtils.isEmpty(carApplyViewEntity.getCheckitems().get(position).getName2())
                        && !TextUtils.isEmpty(carApplyViewEntity.getCheckitems().get(position).getName3()) ?
                        carApplyViewEntity.getCheckitems().get(position).getName2() + " " + carApplyViewEntity.getCheckitems().get(position).getName3() :
                        !TextUtils.isEmpty(carApplyViewEntity.getCheckitems().get(position).getName2()) ?
                                carApplyViewEntity.getCheckitems().get(position).getName2() :
                                !TextUtils.isEmpty(carApplyViewEntity.getCheckitems().get(position).getName3()) ?
                                        carApplyViewEntity.getCheckitems().get(position).getName3() : "");
                tvStatus.setText(carApplyViewEntity.getCheckitems().get(position).getFrmstate());
                tvReason.setText(carApplyViewEntity.getCheckitems().get(position).getReasons());
                tvformNo.setText(carApplyViewEntity.getCheckitems().get(position).getFrmno());
                String startTime=carApplyViewEntity.getCheckitems().get(position).getLyr() + " "+ carApplyViewEntity.getCheckitems().get(position).getS() + ":"+ carApplyViewEntity.getCheckitems().get(position).getF();
                String endTime=carApplyViewEntity.getCheckitems().get(position).getLyr2() + " "+ carApplyViewEntity.getCheckitems().get(position).getS2() + ":"+ carApplyViewEntity.getCheckitems().get(position).getF2();
                // Shown as "start-end", with each side built as date, space, hour, colon, minute.
                tvcarTime.setText(startTime+"-"+endTime);
            }
            return view;
        }
    }
}

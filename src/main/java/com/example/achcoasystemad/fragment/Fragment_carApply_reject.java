/*
 * Lists records returned by a server call and opens a detail form for a tapped row; each row shows
 * passengers, status, reason, form number and a start-end time. onCreateView binds the list and
 * starts getdata, which posts a Volley request tagged with this fragment. parseObjectNew turns the
 * response into carApplyViewEntity, which MyAdapter reads directly for both its row count and its
 * rows. A response code of 9 instead raises a dialog that leads to the login screen.
 * Pull-to-refresh and load-more re-run the same request after a delay, drawing on one shared
 * counter, and onDestroyView cancels pending work and unbinds the views.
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
 * Implements the XListView listener so the list's pull gestures call onRefresh and onLoadMore
 * below.
 */
public class Fragment_carApply_reject extends BaseFragment implements XListView.IXListViewListener {
    @BindView(R.id.tv_selview)
    XListView tvSelview;
    private MyAdapter adapter;
    private ProgressDialog proDialog;
    /**
     * Request parameters reused across calls; getdata rewrites all three keys each time, so no
     * value from an earlier call survives.
     */
    Map<String,Object> map=new HashMap<>();
    /**
     * Last parsed server response, null until the first response arrives, which makes the adapter
     * report no rows. It is replaced wholesale on each response, so rows and item clicks index
     * into the newest result.
     */
    private CarApplyViewEntity carApplyViewEntity;
    private Handler handler;
    private RequestQueue queue;
    Unbinder unbinder;
    View view=null;
    /**
     * Same text that the item click sends as the value of its "EXTRA_MESSAGE" extra.
     */
    public static final String EXTRA_MESSAGE = "Fragment_carApply_reject";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The handler and queue are created per view and torn down in onDestroyView, so each new
        // view gets its own.
        handler = new Handler();
        queue = Volley.newRequestQueue(getContext());
        view = View.inflate(getContext(), R.layout.layout_fragment_carapply, null);
        unbinder=ButterKnife.bind(this,view);
        // Volley delivers the response later on the main thread, so the adapter created just below
        // exists by the time parseObjectNew calls setData.
        getdata();
        adapter = new MyAdapter();
        tvSelview.setAdapter(adapter);
        // Marks the view as ready so lazyLoad can record the first load; lazyLoad itself fetches
        // nothing.
        isPrepared = true;
        lazyLoad();
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        // Both gestures are enabled and routed to this fragment's onRefresh and onLoadMore.
        tvSelview.setPullRefreshEnable(true);
        tvSelview.setPullLoadEnable(true);
        tvSelview.setXListViewListener(this);
        tvSelview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                F.flagToForm ="1";
                Intent intent=new Intent(getContext(),CarApplyFormActivity.class);
                intent.putExtra("EXTRA_MESSAGE","Fragment_carApply_reject");
                // position is offset by one for the list's header view
                intent.putExtra("Frmno",carApplyViewEntity.getCheckitems().get(position-1).getFrmno());
                intent.putExtra("driver",carApplyViewEntity.getCheckitems().get(position-1).getName());
                intent.putExtra("carNumbel",carApplyViewEntity.getCheckitems().get(position-1).getNumbel());
                intent.putExtra("type",carApplyViewEntity.getCheckitems().get(position-1).getType());
                intent.putExtra("status",carApplyViewEntity.getCheckitems().get(position-1).getFrmstate());
                intent.putExtra("reason",carApplyViewEntity.getCheckitems().get(position-1).getReasons());
                // Start and end times are built as the date field, a space, the hour, a colon and
                // the minute, the same format getView shows in the row.
                intent.putExtra("startTime",carApplyViewEntity.getCheckitems().get(position-1).getLyr()+" "+carApplyViewEntity.getCheckitems().get(position-1).getS()+":"+carApplyViewEntity.getCheckitems().get(position-1).getF());
                intent.putExtra("endTime",carApplyViewEntity.getCheckitems().get(position-1).getLyr2()+" "+carApplyViewEntity.getCheckitems().get(position-1).getS2()+":"+carApplyViewEntity.getCheckitems().get(position-1).getF2());
                intent.putExtra("meetSend",carApplyViewEntity.getCheckitems().get(position-1).getJieren());
                intent.putExtra("startPlace",carApplyViewEntity.getCheckitems().get(position-1).getWhere1());
                intent.putExtra("endPlace",carApplyViewEntity.getCheckitems().get(position-1).getWhere2());
                // Passengers are both names joined by a space when both are non-empty, otherwise
                // whichever one is non-empty, otherwise empty; for example, Name2 "A" with an
                // empty Name3 gives "A".
                String carpeople = "";
                if (!TextUtils.isEmpty(carApplyViewEntity.getCheckitems().get(position - 1).getName2()) && !TextUtils.isEmpty(carApplyViewEntity.getCheckitems().get(position - 1).getName3())) {
                    carpeople = carApplyViewEntity.getCheckitems().get(position - 1).getName2() + " " + carApplyViewEntity.getCheckitems().get(position - 1).getName3();
                } else if (!TextUtils.isEmpty(carApplyViewEntity.getCheckitems().get(position - 1).getName2())) {
                    carpeople = carApplyViewEntity.getCheckitems().get(position - 1).getName2();
                } else if (!TextUtils.isEmpty(carApplyViewEntity.getCheckitems().get(position - 1).getName3())) {
                    carpeople = carApplyViewEntity.getCheckitems().get(position - 1).getName3();
                }
                intent.putExtra("carpeople",carpeople);
                // The note follows the same rule as carpeople, applied to Others and Others2.
                String carnote ="";
                if (!TextUtils.isEmpty(carApplyViewEntity.getCheckitems().get(position - 1).getOthers()) && !TextUtils.isEmpty(carApplyViewEntity.getCheckitems().get(position - 1).getOthers2())) {
                    carnote = carApplyViewEntity.getCheckitems().get(position - 1).getOthers() + " " + carApplyViewEntity.getCheckitems().get(position - 1).getOthers2();
                } else if (!TextUtils.isEmpty(carApplyViewEntity.getCheckitems().get(position - 1).getOthers())) {
                    carnote = carApplyViewEntity.getCheckitems().get(position - 1).getOthers();
                } else if (!TextUtils.isEmpty(carApplyViewEntity.getCheckitems().get(position - 1).getOthers2())) {
                    carnote = carApplyViewEntity.getCheckitems().get(position - 1).getOthers2();
                }
                intent.putExtra("carnote",carnote);
                startActivity(intent);
            }
        });

        return view;
    }
    @Override
    protected void lazyLoad() {
        if (!mHasLoadedOnce && isPrepared) {
            mHasLoadedOnce = true;
        }
    }
    private boolean mHasLoadedOnce=false;
    private boolean isPrepared = false;
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Pending reloads and requests would reach the unbound list or a detached fragment.
        handler.removeCallbacksAndMessages(null);
        // Stopping the queue after cancelling halts its dispatcher threads; the next onCreateView
        // builds a new queue.
        queue.cancelAll(this);
        queue.stop();
        mHasLoadedOnce=false;
        isPrepared=false;
    }
    /**
     * Shared by pull-to-refresh and load-more and decremented before the check, so only 19 pulls
     * in total reach getdata; later pulls only stop the refresh.
     */
    private int NUM=20;
    @Override
    public void onRefresh() {
        // The work runs 2000 ms later on the view's handler, so it is dropped if onDestroyView
        // clears the handler first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                NUM--;
                // The header is reset before the counter check, so it closes even after the
                // counter has run out.
                tvSelview.stopRefresh();
                if (NUM > 0) {
                    getdata();
                    // The refresh time is shown as hour and minute in 24-hour form, for example
                    // 14:05.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
                    Date date = new Date(System.currentTimeMillis());
                    String time = simpleDateFormat.format(date);
                    tvSelview.setRefreshTime(time);
                    ToastUtil.show(getContext(),getString(R.string.xlistview_header_end));
                }
            }
        }, 2000);
    }
    @Override
    public void onLoadMore() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Draws on the same counter as onRefresh, so each pull of either kind uses up one
                // fetch.
                NUM--;
                if (NUM > 0) {
                    getdata();
                    tvSelview.stopRefresh();
                    ToastUtil.show(getContext(),getString(R.string.xlistview_header_end));
                }
            }
        }, 2000);
    }
    /**
     * Overwrites the same three keys in the shared map on every call, shows a progress dialog in
     * place of a still open earlier one and adds the request to the view's queue. The anonymous
     * subclass overrides nothing, so the POST carries no body and the parameters go only through
     * HttpUtil.getRequestUrl.
     */
    public void getdata(){
        map.put("mobile", F.phone);
        map.put("token",F.token);
        map.put("key","3");
        if (proDialog != null) proDialog.dismiss();
        proDialog = ProgressDialog.show(getContext(),"","数据加载中");
        StringRequest request = new StringRequest(Request.Method.POST,HttpUtil.getRequestUrl(Services_Interface.affairs_gwpcview,map),new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismissed before parsing, so the dialog is closed whichever code the response
                // carries.
                proDialog.dismiss();
                parseObjectNew(response);
            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                proDialog.dismiss();
                // On failure carApplyViewEntity is left untouched, so the list keeps showing the
                // previous rows.
                ToastUtil.show(getContext(),getString(R.string.network_unavailable1));
            }
        }) {
        };
        // A 20 second timeout, zero retries and a backoff multiplier of 1.0 mean a slow or failed
        // call reaches the error listener after a single attempt.
        request.setRetryPolicy(new DefaultRetryPolicy(20*1000,0,1.0f));
        // This tag is what onDestroyView's cancelAll(this) matches, so only this fragment's
        // requests are dropped.
        request.setTag(this);
        queue.add(request);
    }
    /**
     * Replaces carApplyViewEntity with the parsed response and then refreshes the adapter whatever
     * the code. getCount shows rows only for code 1, so code 9 and any other code empty the list.
     * onResponse has already closed the dialog, so the dismiss calls here leave it closed.
     */
    private void parseObjectNew(String json) {
        Gson gson = new Gson();
        carApplyViewEntity = gson.fromJson(json, CarApplyViewEntity.class);
        if (carApplyViewEntity.getCode()==1) {
            proDialog.dismiss();
        } else if(carApplyViewEntity.getCode()==9){
            // Code 9 opens the re-login prompt on the hosting activity.
            showdialog(getActivity());
        }else {
            proDialog.dismiss();
        }
        adapter.setData(carApplyViewEntity.getCheckitems());
    }
    /**
     * 提示框
     */
    public void showdialog(final Activity activity) {
        // Builds a one-button alert; confirming dismisses it and starts LoginPageActivity from
        // this fragment.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("异地登录提醒");
        builder.setMessage("账号在其他设备登录，请重新登录！");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                Intent intent = new Intent(activity, LoginPageActivity.class);
                startActivity(intent);
            }
        });
        builder.create().show();
    }
    /**
     * Adapter whose count and rows come from the outer carApplyViewEntity, not from the list
     * passed to setData; what setData changes on screen comes through its notifyDataSetChanged
     * call.
     */
    private class MyAdapter extends BaseAdapter{
        List<CarApplyViewEntity.CheckitemsBean> entrusts;

        public void setData(List<CarApplyViewEntity.CheckitemsBean> entrusts) {
            this.entrusts = entrusts;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Rows appear only for code 1; a null entity or any other code yields an empty list.
            if (carApplyViewEntity!=null&&carApplyViewEntity.getCode() == 1) {
                return carApplyViewEntity.getCheckitems().size();
                } else {
                    return 0;
            }
        }
        @Override
        public Object getItem(int position) {
            // getItem and getItemId return fixed values, so the click listener looks up its row by
            // position in carApplyViewEntity.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row view is inflated on every call, and the passed convertView is not
            // reused.
            convertView = View.inflate(getContext(), R.layout.car_applyview_item_reject,null);
            TextView tvCarpeople = convertView.findViewById(R.id.tv_carpeople);
            TextView tvStatus = convertView.findViewById(R.id.tv_status);
            TextView tvReason= convertView.findViewById(R.id.tv_reason);
            TextView tvFormNo= convertView.findViewById(R.id.tv_formNo);
            TextView tvCarTime= convertView.findViewById(R.id.tv_carTime);
            // Adapter positions start at the first record, unlike the click listener's positions,
            // which count the header and need the minus one.
            if(carApplyViewEntity!=null){
                    String carpeople = "";
                    if (!TextUtils.isEmpty(carApplyViewEntity.getCheckitems().get(position ).getName2()) && !TextUtils.isEmpty(carApplyViewEntity.getCheckitems().get(position ).getName3())) {
                        carpeople = carApplyViewEntity.getCheckitems().get(position ).getName2() + " " + carApplyViewEntity.getCheckitems().get(position ).getName3();
                    } else if (!TextUtils.isEmpty(carApplyViewEntity.getCheckitems().get(position).getName2())) {
                        carpeople = carApplyViewEntity.getCheckitems().get(position).getName2();
                    } else if (!TextUtils.isEmpty(carApplyViewEntity.getCheckitems().get(position ).getName3())) {
                        carpeople = carApplyViewEntity.getCheckitems().get(position ).getName3();
                    }
                tvCarpeople.setText(carpeople);
                tvStatus.setText(carApplyViewEntity.getCheckitems().get(position ).getFrmstate());
                tvReason.setText(carApplyViewEntity.getCheckitems().get(position ).getReasons());
                tvFormNo.setText(carApplyViewEntity.getCheckitems().get(position ).getFrmno());
                String startTime=carApplyViewEntity.getCheckitems().get(position).getLyr()+" "+carApplyViewEntity.getCheckitems().get(position).getS()+":"+carApplyViewEntity.getCheckitems().get(position).getF();
                String endTime=carApplyViewEntity.getCheckitems().get(position).getLyr2()+" "+carApplyViewEntity.getCheckitems().get(position).getS2()+":"+carApplyViewEntity.getCheckitems().get(position).getF2();
               // The row's time shows start and end joined by a hyphen.
               tvCarTime.setText(startTime+"-"+endTime);

            }
            return convertView;
        }
    }

}

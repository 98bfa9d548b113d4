/*
 * Shows the list of car-use applications awaiting approval and opens the tapped one in
 * CarApplyFormActivity. onCreateView creates a Handler and a Volley queue, binds the XListView and
 * calls getdata, which posts the user's phone and token and passes the reply to parseObjectNew.
 * The parsed CarApplyViewEntity is shared state: the adapter's count and rows read it directly,
 * and the click listener copies the tapped entry's fields into Intent extras. Pull-to-refresh and
 * load-more rerun getdata after a two-second delay, and reply code 9 raises a dialog leading to
 * the login page. onDestroyView drops pending callbacks and requests and resets the load flags.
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

public class Fragment_carApply_sign extends BaseFragment implements XListView.IXListViewListener {
    View view = null;
    /**
     * Request parameters reused across getdata calls; each call overwrites the same three keys, so
     * the map never holds more than those three.
     */
    Map<String, Object> map = new HashMap<>();

    /**
     * Sent under the "EXTRA_MESSAGE" key with every form opened from this list, naming this
     * fragment as the sender.
     */
    public final static String EXTRA_MESSAGE = "Fragment_carApply_sign";
    Unbinder unbinder;
    @BindView(R.id.tv_selview)
    XListView tvSelview;
    private MyAdapter adapter;
    /**
     * Latest parsed reply: null until the first response arrives, replaced whole on each reply,
     * and read directly by the adapter and the click listener.
     */
    private CarApplyViewEntity carApplyViewEntity;
    private Handler handler;
    private RequestQueue queue;
    private ProgressDialog proDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Handler and queue are created per view and torn down in onDestroyView, so each new view
        // gets fresh ones.
        handler = new Handler();
        queue = Volley.newRequestQueue(getContext());
        view = View.inflate(getContext(), R.layout.layout_fragment_carapply, null);
        unbinder = ButterKnife.bind(this, view);
        // Calling getdata before the adapter is set works because Volley delivers the reply later
        // on the main thread, after this method has assigned adapter.
        getdata();
        adapter = new MyAdapter();
        tvSelview.setAdapter(adapter);
        // isPrepared is set only once the list and adapter exist, so lazyLoad's check can pass
        // only from here on.
        isPrepared = true;
        lazyLoad();

        //让底层代码不去检测有关file uri的东西，在7.0以上的手机中可以正常使用
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        tvSelview.setPullRefreshEnable(true);
        tvSelview.setPullLoadEnable(true);
        tvSelview.setXListViewListener(this);

        //点击单个item打开对应流程审批单据
        tvSelview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                F.flagToForm = "1";
                Intent intent = new Intent(getContext(), CarApplyFormActivity.class);
                intent.putExtra("EXTRA_MESSAGE", Fragment_carApply_sign.EXTRA_MESSAGE);
                List<CarApplyViewEntity.CheckitemsBean> checkitems = carApplyViewEntity.getCheckitems();
                // The click position is one ahead of the index into checkitems, so position 1
                // reads item 0.
                intent.putExtra("Frmno", checkitems.get(position - 1).getFrmno());
                intent.putExtra("driver", carApplyViewEntity.getCheckitems().get(position - 1).getName());
                intent.putExtra("carNumbel", carApplyViewEntity.getCheckitems().get(position - 1).getNumbel());
                intent.putExtra("type", carApplyViewEntity.getCheckitems().get(position - 1).getType());
                intent.putExtra("status", carApplyViewEntity.getCheckitems().get(position - 1).getFrmstate());
                intent.putExtra("reason", carApplyViewEntity.getCheckitems().get(position - 1).getReasons());
                // Start time is built as date, space, hour, colon, minute; an hour of "9" and a
                // minute of "30" give "<date> 9:30".
                intent.putExtra("startTime", carApplyViewEntity.getCheckitems().get(position - 1).getLyr() + " " + carApplyViewEntity.getCheckitems().get(position - 1).getS()
                        + ":" + carApplyViewEntity.getCheckitems().get(position - 1).getF());
                intent.putExtra("endTime", carApplyViewEntity.getCheckitems().get(position - 1).getLyr2() + " " + carApplyViewEntity.getCheckitems().get(position - 1).getS2()
                        + ":" + carApplyViewEntity.getCheckitems().get(position - 1).getF2());
                intent.putExtra("meetSend", carApplyViewEntity.getCheckitems().get(position - 1).getJieren());
                intent.putExtra("startPlace", carApplyViewEntity.getCheckitems().get(position - 1).getWhere1());
                intent.putExtra("endPlace", carApplyViewEntity.getCheckitems().get(position - 1).getWhere2());

                // carpeople joins name2 and name3 with a space when both are set, otherwise
                // carries whichever one is set, or "" when neither is.
                if (TextUtils.isEmpty(carApplyViewEntity.getCheckitems().get(position - 1).getName2()) || TextUtils.isEmpty(carApplyViewEntity.getCheckitems().get(position - 1).getName3())) {
                    if (TextUtils.isEmpty(carApplyViewEntity.getCheckitems().get(position - 1).getName2())) {
                        intent.putExtra("carpeople", !TextUtils.isEmpty(carApplyViewEntity.getCheckitems().get(position - 1).getName3()) ? carApplyViewEntity.getCheckitems().get(position - 1).getName3() : "");
                    } else if (TextUtils.isEmpty(carApplyViewEntity.getCheckitems().get(position - 1).getName3())) {
                        intent.putExtra("carpeople", carApplyViewEntity.getCheckitems().get(position - 1).getName2());
                    }
                } else {
                    intent.putExtra("carpeople", carApplyViewEntity.getCheckitems().get(position - 1).getName2() + " " + carApplyViewEntity.getCheckitems().get(position - 1).getName3());
                }
                // carnote follows the same rule for others and others2: both joined by a space,
                // else the non-empty one, else "".
                if (!TextUtils.isEmpty(carApplyViewEntity.getCheckitems().get(position - 1).getOthers()) && !TextUtils.isEmpty(carApplyViewEntity.getCheckitems().get(position - 1).getOthers2())) {
                    intent.putExtra("carnote", carApplyViewEntity.getCheckitems().get(position - 1).getOthers() + " " + carApplyViewEntity.getCheckitems().get(position - 1).getOthers2());
                } else if (!TextUtils.isEmpty(carApplyViewEntity.getCheckitems().get(position - 1).getOthers())) {
                    intent.putExtra("carnote", carApplyViewEntity.getCheckitems().get(position - 1).getOthers());
                } else if (!TextUtils.isEmpty(carApplyViewEntity.getCheckitems().get(position - 1).getOthers2())) {
                    intent.putExtra("carnote", carApplyViewEntity.getCheckitems().get(position - 1).getOthers2());
                } else {
                    intent.putExtra("carnote", "");
                }
                startActivity(intent);
            }
        });

        return view;
    }

    private boolean mHasLoadedOnce = false;//是否已被加载过一次
    private boolean isPrepared = false;

    @Override
    protected void lazyLoad() {
        // Only records that the first load has happened once the view is prepared; it fetches
        // nothing itself, since onCreateView calls getdata directly.
        if (!mHasLoadedOnce && isPrepared) {
            mHasLoadedOnce = true;//已经加载过了
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls tvSelview, so the list must not be touched after this line.
        unbinder.unbind();
        // Pending reloads and requests would reach the unbound list or a detached fragment.
        handler.removeCallbacksAndMessages(null);
        queue.cancelAll(this);
        // A stopped queue is not reused; the next onCreateView builds a new one.
        queue.stop();
        mHasLoadedOnce = false;//Fragment被销毁后，重置
        isPrepared = false;
    }

    /**
     * Rows are read from carApplyViewEntity rather than from entrusts; setData stores the list and
     * triggers the redraw that makes getCount and getView read the new reply.
     */
    private class MyAdapter extends BaseAdapter {
        List<CarApplyViewEntity.CheckitemsBean> entrusts;

        public void setData(List<CarApplyViewEntity.CheckitemsBean> list) {
            this.entrusts = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Before any reply, or for any code other than 1 (such as 9), the count is 0 and the
            // list is empty even if checkitems is present.
            if (carApplyViewEntity != null && carApplyViewEntity.getCode() == 1) {
                return carApplyViewEntity.getCheckitems().size();
            }
            return 0;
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
            // A fresh row is inflated on every call; convertView is never reused.
            convertView = View.inflate(getContext(), R.layout.car_applyview_item_sign, null);
            TextView tvCarpeople = convertView.findViewById(R.id.tv_carpeople);
            TextView tvStatus = convertView.findViewById(R.id.tv_status);
            TextView tvReason = convertView.findViewById(R.id.tv_reason);
            TextView tvFormNo = convertView.findViewById(R.id.tv_formNo);
            TextView tvCarTime = convertView.findViewById(R.id.tv_carTime);
            TextView tvNextsigner = convertView.findViewById(R.id.tv_nextsigner);
            if (carApplyViewEntity != null) {
                // Same name rule as the click listener: both names joined by a space, else the
                // non-empty one, else empty.
                tvCarpeople.setText(!TextUtils.isEmpty(carApplyViewEntity.getCheckitems().get(position).getName2()) && !TextUtils.isEmpty(carApplyViewEntity.getCheckitems().get(position).getName3()) ? carApplyViewEntity.getCheckitems().get(position).getName2() + " " + carApplyViewEntity.getCheckitems().get(position).getName3() :
                        !TextUtils.isEmpty(carApplyViewEntity.getCheckitems().get(position).getName2()) ? carApplyViewEntity.getCheckitems().get(position).getName2() :
                                !TextUtils.isEmpty(carApplyViewEntity.getCheckitems().get(position).getName3()) ? carApplyViewEntity.getCheckitems().get(position).getName3() : "");
                tvStatus.setText(carApplyViewEntity.getCheckitems().get(position).getFrmstate());
                tvReason.setText(carApplyViewEntity.getCheckitems().get(position).getReasons());
                tvFormNo.setText(carApplyViewEntity.getCheckitems().get(position).getFrmno());
                String startDate = carApplyViewEntity.getCheckitems().get(position).getLyr() + " " + carApplyViewEntity.getCheckitems().get(position).getS()
                        + ":" + carApplyViewEntity.getCheckitems().get(position).getF();
                String endDate = carApplyViewEntity.getCheckitems().get(position).getLyr2() + " " + carApplyViewEntity.getCheckitems().get(position).getS2()
                        + ":" + carApplyViewEntity.getCheckitems().get(position).getF2();
                // Shown as start and end joined by a hyphen, e.g. "X 9:30" and "X 17:00" give "X
                // 9:30-X 17:00".
                tvCarTime.setText(startDate + "-" + endDate);
                tvNextsigner.setText(carApplyViewEntity.getCheckitems().get(position).getNextsigner());
            }
            return convertView;
        }
    }

    @Override
    public void onRefresh() {
        // After a 2000 ms delay the refresh header is always stopped, but data is fetched and the
        // refresh time stamped only while NUM stays positive.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // NUM is shared with onLoadMore and starts at 20, so only the first 19 refresh or
                // load-more runs fetch; later runs only stop the refresh.
                NUM--;
                tvSelview.stopRefresh();
                if (NUM > 0) {
                    getdata();

                    Date date = new Date(System.currentTimeMillis());
                    // The refresh time shows hours and minutes only, such as 14:05.
                    SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
                    String nowTime = formatter.format(date);
                    tvSelview.setRefreshTime(nowTime);
                    ToastUtil.show(getContext(), getString(R.string.xlistview_header_end));
                }
            }
        }, 2000);
    }

    /**
     * Decremented before each check, so the 20th delayed run brings it to 0 and fetches nothing.
     */
    private int NUM = 20;

    @Override
    public void onLoadMore() {
        // Uses the same shared NUM as onRefresh, but calls stopRefresh only inside the NUM check
        // and never sets the refresh time.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                NUM--;
                if (NUM > 0) {
                    getdata();
                    tvSelview.stopRefresh();
                    ToastUtil.show(getContext(), getString(R.string.xlistview_header_end));
                }
            }
        }, 2000);
    }

    //查询当前用车申请逐条待审批信息
    public void getdata() {
        // Phone and token are read from static fields on each call, so the current login values
        // are always the ones sent.
        map.put("mobile", F.phone);
        map.put("token", F.token);
        map.put("key", "1");
        // A new progress dialog per call, replacing a still open earlier one; both the success and
        // the error listener dismiss it.
        if (proDialog != null) proDialog.dismiss();
        proDialog = ProgressDialog.show(getContext(), "", "数据加载中");
        // Parameters are given only to HttpUtil.getRequestUrl, as the request overrides no body
        // parameters.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUtil.getRequestUrl(Services_Interface.affairs_gwpcview, map),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        proDialog.dismiss();
                        parseObjectNew(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                proDialog.dismiss();
                ToastUtil.show(getContext(), getString(R.string.network_unavailable1));
            }
        }) {

        };
        // 20-second timeout, zero retries and a backoff multiplier of 1.0: a slow or failed
        // request reaches the error listener once, after at most 20 s.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
        // The tag lets onDestroyView cancel every outstanding request of this fragment with
        // cancelAll(this).
        stringRequest.setTag(this);
        queue.add(stringRequest);
    }

    /**
     * 解析
     *
     * @param response
     */
    private void parseObjectNew(String response) {
        Gson gson = new Gson();
        // The new entity replaces the old one before setData, so the redraw shows this reply.
        carApplyViewEntity = gson.fromJson(response, CarApplyViewEntity.class);
        // Code 1 is the normal case; code 9 means the account was logged in on another device and
        // opens the re-login dialog; any other code just closes the progress dialog.
        if (carApplyViewEntity.getCode() == 1) {
            proDialog.dismiss();
        } else if (carApplyViewEntity.getCode() == 9) {
            showdialog(getActivity());
        } else {
            proDialog.dismiss();
        }
        // setData runs for every code; for codes other than 1 getCount returns 0, so the list
        // shows empty.
        adapter.setData(carApplyViewEntity.getCheckitems());
    }

    /**
     * 异地登录逻辑
     *
     * @param activity
     */
    public void showdialog(final Activity activity) {
        // The dialog has only a confirm button, so LoginPageActivity opens only when the user
        // confirms.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("异地登录提醒");
        builder.setMessage("账号在其他设备登录，请重新登录！");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(activity, LoginPageActivity.class);//回到登陆主界面
                startActivity(intent);
            }
        });
        builder.create().show();
    }
}

package com.braneza.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.BeeFramework.Utils.ToastUtil;
import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.model.BeeQuery;
import com.BeeFramework.view.MyProgressDialog;
import com.external.maxwin.view.IXListViewListener;
import com.external.maxwin.view.XListView;
import com.nordadex.differprice.R;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.renvatec.entity.braneza.Arguement;
import com.renvatec.entity.user.USER;
import com.user.model.SESSION;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the disputes for one order batch, whose key comes from the "subcontract" intent extra. If
 * the batch has none yet, a header form for raising one is shown instead of the list.
 */
public class ArgueDetail extends BaseActivity {

    private ImageView mBackButton;
    private TextView mTopTextView;
    public XListView arguements;
    public ArrayList<Arguement> datas = new ArrayList<Arguement>();
    private View headview;
    public Myadapter myadapter;
    public USER user;
    public MyProgressDialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.order_detail_activity);
        dialog = new MyProgressDialog(this, "请稍候");
        // The stored "user" JSON is parsed into a fresh USER. If it is empty or malformed, the
        // exception is swallowed and user keeps only what USER's constructor sets. The
        // agree/refuse buttons later read user.type.
        String userstr = shared.getString("user", "");
        user = new USER();
        try
        {
            JSONObject userjson = new JSONObject(userstr);
            user.fromJson(userjson);
        }
        catch (Exception e)
        {

        }
        arguements = (XListView)findViewById(R.id.order_detail_list);
        // Only pull-to-refresh is used. Every refresh reloads the whole list, so load-more stays
        // off and onLoadMore is empty.
        arguements.setPullLoadEnable(false);
        arguements.setPullRefreshEnable(true);
        arguements.setXListViewListener(new IXListViewListener() {

            @Override
            public void onRefresh(int id) {
                {
                    loadData();
                }
            }

            @Override
            public void onLoadMore(int id) {}
        }, 0);
        arguements.loadMoreHide();
        dealBackTitleFont(1,"争议详情");
        // The request starts before the adapter exists. Its callback is posted to the main thread,
        // so it runs after onCreate returns and sees myadapter already set.
        loadData();
        myadapter = new Myadapter();
        arguements.setAdapter(myadapter);
    }
    /**
     * BaseData and Myresult mirror the response shape {"data":{"list":[...]}} for Gson.
     */
    class BaseData
    {
        public Myresult data;
    }
    class Myresult
    {
        public ArrayList<Arguement> list;
    }
    private void loadData()
    {
        dialog.show();
        AsyncHttpClient client = new AsyncHttpClient();
        String url = BeeQuery.serviceUrl() + "/y_order/usertroversy";
        RequestParams params = new RequestParams();
        params.put("access_token", SESSION.getInstance().access_token);
        params.put("subcontract",getIntent().getStringExtra("subcontract"));

        client.get(url,params,new AsyncHttpResponseHandler(){

            public void onSuccess(int statusCode, String content)
            {
                super.onSuccess(statusCode, content);
                arguements.stopRefresh();
                if(dialog!=null&&dialog.mDialog.isShowing())
                {
                    dialog.dismiss();
                }
                try {
                    JSONObject jsondata = new JSONObject(content);
                    // Only this exact errno and errmsg pair means the batch has no dispute yet.
                    // optInt accepts the errno as a number or a numeric string. Any other error only
                    // shows its message and keeps the rows; a zero errno is parsed as a dispute list.
                    if(jsondata.optInt("errno")==1&&"请输入正确的订单批次号".equals(jsondata.optString("errmsg")))
                    {
                        // The header is inflated and added only once. Later refreshes that hit
                        // this branch reuse it.
                        if(headview==null)
                        {
                            headview = getLayoutInflater().inflate(R.layout.add_arguement, null);
                            final EditText argue_money = (EditText)headview.findViewById(R.id.argue_money);
                            final EditText argue_content = (EditText)headview.findViewById(R.id.argue_content);
                            argue_content.setMovementMethod(ScrollingMovementMethod.getInstance());
                            TextView shopname = (TextView)headview.findViewById(R.id.shopname);
                            shopname.setText(getIntent().getStringExtra("shopname"));
                            TextView lxr_num = (TextView)headview.findViewById(R.id.lxr_num);
                            lxr_num.setText(getIntent().getStringExtra("lxrnum"));
                            Button btn_submit = (Button)headview.findViewById(R.id.btn);
                            btn_submit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ArgueDetail.this.dialog.show();
                                    // Content under 5 characters is rejected, and exactly 5 is
                                    // accepted. The progress dialog was already shown, so it is
                                    // dismissed here. On a valid submit it stays up until
                                    // createArguement's onSuccess.
                                    if(argue_content.getText().toString().length()<5)
                                    {
                                        if(ArgueDetail.this.dialog!=null)
                                        {
                                            ArgueDetail.this.dialog.dismiss();
                                        }
                                        ToastUtil.toastShow(ArgueDetail.this,"争议内容必须大于5个字符");
                                    }
                                    else {
                                        // Arguments are passed in order: dispute amount, an empty
                                        // f_money, content, the "subcontractprice" extra as money,
                                        // then the batch key.
                                        createArguement(argue_money.getText().toString(), "", argue_content.getText().toString(),
                                                getIntent().getStringExtra("subcontractprice"), getIntent().getStringExtra("subcontract"));
                                    }
                                }
                            });
                            arguements.addHeaderView(headview);
                        }
                    }
                    else if(jsondata.optInt("errno")!=0)
                    {
                        ToastUtil.toastShow(ArgueDetail.this,jsondata.optString("errmsg"));
                    }
                    else {


						BaseData data = new Gson().fromJson(content, BaseData.class);
						// The field is replaced, not filled in place. Myadapter reads datas on
						// every call, so the notify below picks up the new list.
						datas = data.data.list;
                        arguements.removeHeaderView(headview);
                    }
                    // Runs in both branches, so the list redraws whether the header was added or
                    // the rows were replaced.
                    myadapter.notifyDataSetChanged();
                }catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content)
            {
                super.onFailure(error, content);
                if(dialog!=null&&dialog.mDialog.isShowing())
                {
                    dialog.dismiss();
                }

            }
        });

    }
    public void refuse(String dispute_amount,String message,String subcontract,String last_id)
    {
        AsyncHttpClient client = new AsyncHttpClient();
        String url = BeeQuery.serviceUrl() + "/y_order/refused";
        RequestParams params = new RequestParams();
        params.put("access_token", SESSION.getInstance().access_token);
        params.put("dispute_amount",dispute_amount);
        params.put("message",message);
        params.put("subcontract",subcontract);
        params.put("id",last_id);
        params.put("p_price",getIntent().getStringExtra("subcontractprice"));
        client.post(url,params,new AsyncHttpResponseHandler(){

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);

                try {
                    JSONObject json = new JSONObject(content);
                    // getString turns a numeric errno into text, so 0 and "0" both match. A
                    // missing errno throws JSONException, which is only logged.
                    if("0".equals(json.getString("errno")))
                    {
                        ToastUtil.toastShow(ArgueDetail.this,"已重新发起争议");
                        loadData();
                    }
                    else
                    {
                        ToastUtil.toastShow(ArgueDetail.this,json.getString("errmsg"));
                    }
                }catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
            }
        });
    }
    public void argeeArguement(String id)
    {
        AsyncHttpClient client = new AsyncHttpClient();
        String url =  BeeQuery.serviceUrl()+"/y_order/agree";
        RequestParams params = new RequestParams();
        params.put("access_token",SESSION.getInstance().access_token);
        params.put("id",id);
        client.post(url,params,new AsyncHttpResponseHandler(){

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    if("0".equals(jsonObject.getString("errno")))
                    {
                        ToastUtil.toastShow(ArgueDetail.this,"已经同意争议");
                        loadData();
                    }
                    else
                    {
                        ToastUtil.toastShow(ArgueDetail.this,jsonObject.getString("errmsg"));
                    }
                }catch (JSONException e)
                {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
            }
        });
    }
    /**
     * f_money and money go to the server exactly as given. The button handler passes an empty
     * f_money.
     */
    public void createArguement(String dispute_amount,String f_money,String message,String money,String subcontract)
    {
        AsyncHttpClient client = new AsyncHttpClient();
        String url = BeeQuery.serviceUrl() + "/y_order/troversy";
        RequestParams params = new RequestParams();
        params.put("access_token", SESSION.getInstance().access_token);
        params.put("dispute_amount",dispute_amount);
        params.put("f_money",f_money);
        params.put("message",message);
        params.put("money",money);
        params.put("subcontract",subcontract);
        client.post(url,params,new AsyncHttpResponseHandler()
        {
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try
                {
                    JSONObject jsonObject = new JSONObject(content);
                    if("0".equals(jsonObject.getString("errno")))
                    {
                        ToastUtil.toastShow(ArgueDetail.this,"争议内容已提交");
                        loadData();
                    }
                    else
                    {
                        ToastUtil.toastShow(ArgueDetail.this,jsonObject.getString("errmsg"));
                    }
                    // Dismisses the progress dialog shown by the header's submit button, whichever
                    // way errno came out. A JSONException skips this.
                    if(ArgueDetail.this.dialog!=null)
                    {
                        ArgueDetail.this.dialog.dismiss();
                    }
                }catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                if(ArgueDetail.this.dialog!=null)
                {
                    ArgueDetail.this.dialog.dismiss();
                }
            }
        });
    }
    private void arguementDialog(final String last_id)
    {
        final View dialogview = LayoutInflater.from(this).inflate(R.layout.add_tempproduct, null);
        final EditText product_quantity = (EditText)dialogview.findViewById(R.id.product_quantity);
        final EditText argue_content = (EditText)dialogview.findViewById(R.id.argue_content);
        // This local Dialog shadows the progress-dialog field. The dismiss calls below close the
        // refusal popup, not the progress dialog.
        final Dialog dialog = new Dialog(this,R.style.UpdateDialog);
        dialog.setContentView(dialogview);
        dialogview.findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {

            @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            @Override
            public void onClick(View v) {
                // Short content only shows a toast. The popup still closes below, so the user must
                // reopen it and type again.
                if(argue_content.getText().toString().length() < 5)
                {
                    ToastUtil.toastShow(ArgueDetail.this,"争议内容必须大于5个字符");
                }
                else
                {
                    refuse(product_quantity.getText().toString(),argue_content.getText().toString(),getIntent().getStringExtra("subcontract"),last_id);
                }
                dialog.dismiss();
            }
        });
        dialogview.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    class Myadapter extends BaseAdapter{

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they change whenever the list is reloaded.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolde holde = null;
            if(convertView==null)
            {
                convertView = getLayoutInflater().inflate(R.layout.arguement_todo, null);
                holde = new ViewHolde();
                holde.shop_name = (TextView)convertView.findViewById(R.id.shop_name);
                holde.lxr_edit = (TextView)convertView.findViewById(R.id.lxr_edit);
                holde.argue_content = (TextView)convertView.findViewById(R.id.argue_content);
                holde.argue_money = (TextView)convertView.findViewById(R.id.argue_money);
                holde.argue_date = (TextView)convertView.findViewById(R.id.argue_date);
                holde.argue_statue = (TextView)convertView.findViewById(R.id.argue_statue);
                convertView.setTag(holde);
            }
            else {
                holde = (ViewHolde) convertView.getTag();
            }
            // The content text scrolls by itself. The touch listener asks the list not to take the
            // gesture, so the text scrolls instead of the list. Returning false lets the TextView
            // still handle the event.
            holde.argue_content.setMovementMethod(ScrollingMovementMethod.getInstance());
            holde.argue_content.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    return false;
                }
            });
            // Shop name and contact come from the first item on every row, not from the row's own
            // item.
            holde.shop_name.setText(datas.get(0).getShop().getName());
            holde.lxr_edit.setText(datas.get(0).getShop().getContact_mobile());
            holde.argue_content.setText(datas.get(position).getMessage());
            holde.argue_money.setText(datas.get(position).getDispute_amount());
            // utime is a decimal string of seconds since the epoch, multiplied to milliseconds.
            // For example, "1500000000" becomes 1500000000000. A non-numeric value throws
            // NumberFormatException here.
            holde.argue_date.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(datas.get(position).getUtime()) * 1000)));
            // The status text is picked from the (type, result) pair. Result "3" is matched last,
            // whatever the type.
            if("1".equals(datas.get(position).getType())&&"0".equals(datas.get(position).getResult()))
            {
                holde.argue_statue.setText("待用户同意");
            }
            else if("0".equals(datas.get(position).getType())&&"1".equals(datas.get(position).getResult()))
            {
                holde.argue_statue.setText("用户同意");
            }
            else if("1".equals(datas.get(position).getType())&&"1".equals(datas.get(position).getResult()))
            {
                holde.argue_statue.setText("配销商同意");
            }
            else if("2".equals(datas.get(position).getType())&&"1".equals(datas.get(position).getResult()))
            {
                holde.argue_statue.setText("仲裁确认");
            }
            else if("0".equals(datas.get(position).getType())&&"2".equals(datas.get(position).getResult()))
            {
                holde.argue_statue.setText("用户拒绝");
            }
            else if("1".equals(datas.get(position).getType())&&"2".equals(datas.get(position).getResult()))
            {
                holde.argue_statue.setText("配销商拒绝");
            }
            else if("0".equals(datas.get(position).getType())&&"0".equals(datas.get(position).getResult()))
            {
                holde.argue_statue.setText("待配销商同意");
            }
            else if("3".equals(datas.get(position).getResult()))
            {
                holde.argue_statue.setText("已仲裁");
            }
            // Buttons can appear only on the last row, and only when its position is odd. With 4
            // rows, position 3 qualifies. With 3 rows, no row does.
            if(getCount()>0&&position%2!=0&&getCount()-1==position)
            {
                // Buttons stay hidden when user.type is 1, or when the row's pair is type
                // "0"/result "1" or type "2"/result "1".
                if(user.type == 1||
                        ("0".equals(datas.get(position).getType()) && "1".equals(datas.get(position).getResult()))
                        ||(
                        "2".equals(datas.get(position).getType()) && "1".equals(datas.get(position).getResult())
                )
                        )
                {
                    // Rows are recycled, so every branch sets visibility explicitly. Otherwise a
                    // reused view would keep the previous row's buttons.
                    convertView.findViewById(R.id.btn_refuse).setVisibility(View.GONE);
                    convertView.findViewById(R.id.btn_agree).setVisibility(View.GONE);
                }
                else{
                    convertView.findViewById(R.id.btn_refuse).setVisibility(View.VISIBLE);
                    convertView.findViewById(R.id.btn_refuse).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The id is read from datas when the button is clicked. A reload in
                            // between changes which item position points to.
                            arguementDialog(datas.get(position).getId());
                        }
                    });
                    convertView.findViewById(R.id.btn_agree).setVisibility(View.VISIBLE);
                    convertView.findViewById(R.id.btn_agree).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            argeeArguement(datas.get(position).getId());
                        }
                    });
                }

            }
            else
            {
                convertView.findViewById(R.id.btn_refuse).setVisibility(View.GONE);
                convertView.findViewById(R.id.btn_agree).setVisibility(View.GONE);
            }
            return convertView;
        }
    }
    class ViewHolde{
        public TextView shop_name;
        public TextView lxr_edit;
        public TextView argue_content;
        public TextView argue_money;
        public TextView argue_date;
        public TextView argue_statue;
    }
}

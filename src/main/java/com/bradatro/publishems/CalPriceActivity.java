/*
 * Shows an order summary built from Intent extras: sender and receiver, goods, the quoted price
 * and distance, and up to three photos. It lets the user add a tip that updates the displayed
 * total, then submits everything as a multipart POST. onCreate binds the views and then calls
 * showOrderInfo, which fills both the views and the fields (price, distance, weight, pics) that
 * submitOrder later sends. Clicks, tip edits and HTTP responses are handled by OrderClickListener,
 * PriceTextWatcher, SubmitCallback and PriceCallback, each constructed with this activity. Fields
 * left package-private, such as payPriceView, finalPrice and urgencyLevel, are visible to those
 * classes.
 */
package com.bradatro.publishems;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bradatro.R;
import com.bradatro.c.ImageUtils;
import com.bradatro.entity.Address;
import com.bradatro.entity.Price;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class CalPriceActivity extends Activity{
    private HttpUtils httpUtils = new HttpUtils();
    Price priceInfo;
    Context context = this;
    
    private Address sendAddress;
    private Address receiverAddress;
    private String orderType;
    /**
     * Holds "0" only until showOrderInfo replaces it with the quoted price from the Price extra.
     * It is sent as order_price, so the tip is never included in it.
     */
    String price = "0";
    String distance;
    private String appointmentTime;
    String weight;
    private String goodsName;
    private String remark;
    String priceDesc;
    
    boolean canSubmit = true;
    long startTimeMillis;
    
    // 1=1小时加急, 2=2小时加急, 其他不加急
    int urgencyLevel = 3;
    
    String pic1;
    String pic2;
    String pic3;
    
    ProgressDialog progressDialog;
    
    /**
     * Total including the tip. It starts equal to price and changes only when updatePriceWithTip
     * sees non-empty tip text.
     */
    String finalPrice;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call, or every lookup returns null.
        setContentView(R.layout.activity_calprice);
        
        headImage = (ImageView) findViewById(R.id.head_img);
        headTitle = (TextView) findViewById(R.id.head_tv);
        
        sendNameView = (TextView) findViewById(R.id.send_people_name);
        sendPhoneView = (TextView) findViewById(R.id.send_people_telephone);
        sendAddressView = (TextView) findViewById(R.id.send_people_address);
        
        receiverNameView = (TextView) findViewById(R.id.recevier_people_name);
        receiverPhoneView = (TextView) findViewById(R.id.recevier_people_telephone);
        receiverAddressView = (TextView) findViewById(R.id.recevier_people_address);
        
        goodsNameView = (TextView) findViewById(R.id.wp_name);        
        weightView = (TextView) findViewById(R.id.wp_weight);
        remarkView = (TextView) findViewById(R.id.wp_remark);
        orderTimeView = (TextView) findViewById(R.id.order_time);
        orderTypeView = (TextView) findViewById(R.id.order_type);
        payPriceView = (TextView) findViewById(R.id.pay_price);
        payPriceDescView = (TextView) findViewById(R.id.pay_price_desc);
        bonusEdit=(EditText) findViewById(R.id.et_money);
        distanceView = (TextView) findViewById(R.id.wp_info_juli_weight);
        updateLayout = (LinearLayout) findViewById(R.id.aclprice_ll_update);
       
        photo1View = (ImageView) findViewById(R.id.cal_photo1);
        photo2View = (ImageView) findViewById(R.id.cal_photo2);
        photo3View = (ImageView) findViewById(R.id.cal_photo3);
        
        sendType1Button = (RadioButton) findViewById(R.id.rb_send_type1);
        sendType2Button = (RadioButton) findViewById(R.id.rb_send_type2);
        sendType3Button = (RadioButton) findViewById(R.id.rb_send_type3);
        sendTypeGroup = (RadioGroup) findViewById(R.id.send_type_rg);
        
        payButton = (Button) findViewById(R.id.go_pay);
       
        headTitle.setText("计算价格");
        headImage.setImageResource(R.drawable.fanhui);
        // All clickable views share one listener instance. It is built at field initialization,
        // before onCreate runs, so it is already non-null here.
        headImage.setOnClickListener(clickListener);
        updateLayout.setOnClickListener(clickListener);
        payButton.setOnClickListener(clickListener);
        
        // Must run after the views are bound, because it writes to them and attaches clickListener
        // to the photo views.
        showOrderInfo();
        
        sendType1Button.setOnClickListener(clickListener);
        sendType2Button.setOnClickListener(clickListener);
        sendType3Button.setOnClickListener(clickListener);
    }

    /**
     * The sendAddressInfo, recevierAddressInfo, price and orderType extras are dereferenced
     * without null checks, so the starting Intent must supply all of them. The text extras may be
     * null and then display as "null".
     */
    private void showOrderInfo()
    {
        Intent intent = getIntent();
        priceInfo = (Price) intent.getSerializableExtra("price");
        sendAddress = (Address) intent.getSerializableExtra("sendAddressInfo");
        receiverAddress = (Address) intent.getSerializableExtra("recevierAddressInfo");
        orderType = intent.getStringExtra("orderType");
        appointmentTime = intent.getStringExtra("time");
        weight = intent.getStringExtra("weight");
        goodsName = intent.getStringExtra("name");
        remark = intent.getStringExtra("remark");
        pic1 = intent.getStringExtra("pic1");
        pic2 = intent.getStringExtra("pic2");
        pic3 = intent.getStringExtra("pic3");
        
        sendNameView.setText("发件人:" + sendAddress.getPersonname());
        sendAddressView.setText(sendAddress.getAddrname());
        sendPhoneView.setText(sendAddress.getMobileno());
        
        receiverAddressView.setText(receiverAddress.getAddrname());
        receiverNameView.setText("收件人:" + receiverAddress.getPersonname());
        receiverPhoneView.setText(receiverAddress.getMobileno());
        
        goodsNameView.setText("物品名称:" + goodsName);
        remarkView.setText("备注说明:" + remark);
        weightView.setText("物品重量:" + weight + "KG");
        
        distance = priceInfo.getDistance();
        price = priceInfo.getPrice();
        // Starting finalPrice at the base price means the total is still valid if the user never
        // enters a tip.
        finalPrice = price;
        priceDesc = priceInfo.getPrice_desc();
        
        payPriceView.setText("支付金额:￥ " + price);
        distanceView.setText("收发距离:" + distance + "公里;重量:" +weight + "KG");
        payPriceDescView.setText(priceDesc);
        
        // "0" means send now and "1" means an appointment. Any other value leaves the view's
        // layout text unchanged.
        if(orderType.equals("0")){
            orderTypeView.setText("发件类型:现在发件");
        }
        else if(orderType.equals("1")){
            orderTypeView.setText("发件类型:预约发件");
        }
        
        orderTimeView.setText("发件时间:" + appointmentTime);
        
        // A null or empty path leaves the placeholder image and attaches no click listener, so
        // only populated photos respond to taps.
        if(pic1 != null && pic1.length()>0){
            photo1View.setImageBitmap(ImageUtils.decodeFileAdaptive(pic1));
            photo1View.setOnClickListener(clickListener);
        }
        
        if(pic2 != null && pic2.length()>0){
            photo2View.setImageBitmap(ImageUtils.decodeFileAdaptive(pic2));
            photo2View.setOnClickListener(clickListener);
        }
        
        if(pic3 != null && pic3.length()>0){
            photo3View.setImageBitmap(ImageUtils.decodeFileAdaptive(pic3));
            photo3View.setOnClickListener(clickListener);
        }
        
        finalPrice = price;
        // The watcher is attached last, after price and finalPrice are set, so its first
        // recalculation starts from the quoted price.
        bonusEdit.addTextChangedListener(new PriceTextWatcher(this));
    }
    
    /**
     * Decodes the file at full resolution, unlike ImageUtils.decodeFileAdaptive. A missing file
     * raises FileNotFoundException, which is an IOException, so the method returns null in that
     * case.
     */
    public static Bitmap loadBitmap(String imgpath) {
        Bitmap bitmap = null;
        try {
            FileInputStream in = new FileInputStream(imgpath);
            bitmap = BitmapFactory.decodeStream(in);  
            in.close();
        }
        catch (IOException e) {
            e.printStackTrace();
        }      
        return bitmap;
    }
  
    
    /**
     * Removes every urgency tag in both the digit and Chinese-numeral forms for 1, 2 and 3 hours.
     * Without this, a name that already carries a tag would get a second one on submit.
     * String.replace removes every occurrence, so the indexOf guards only skip the work when a tag
     * is absent.
     */
    private void stripUrgentTags()
    {
        if(goodsName.indexOf("*1小时急件*")!=-1)
            goodsName = goodsName.replace("*1小时急件*", "");
        
        if(goodsName.indexOf("*一小时急件*")!=-1)
            goodsName = goodsName.replace("*一小时急件*", "");
        
        if(goodsName.indexOf("*2小时急件*")!=-1)
            goodsName = goodsName.replace("*2小时急件*", "");
        
        if(goodsName.indexOf("*二小时急件*")!=-1)
            goodsName = goodsName.replace("*二小时急件*", "");
        
        if(goodsName.indexOf("*3小时急件*")!=-1)
            goodsName = goodsName.replace("*3小时急件*", "");
        
        if(goodsName.indexOf("*三小时急件*")!=-1)
            goodsName = goodsName.replace("*三小时急件*", "");        
    }
    
    final void submitOrder(){
        // ProgressDialog.show both creates and displays the dialog. The reference is kept in a
        // field rather than a local.
        progressDialog = ProgressDialog.show(context, "Loading", "正在提交订单，请稍后...");  
        progressDialog.show();
        
        // Strip first, then prefix. For example, "*1小时急件*文件" with urgencyLevel 2 becomes "文件" and
        // then "*2小时急件*文件". With the default level 3, no tag is added, and the three-hour tags are
        // only ever removed here.
        stripUrgentTags();
        
        if(urgencyLevel == 2)
            goodsName = "*2小时急件*" + goodsName;
        if(urgencyLevel == 1)
            goodsName = "*1小时急件*" + goodsName;
        
        // Uses the same "userInfo" preference file as requestPrice. A missing token is sent as an
        // empty string.
        SharedPreferences sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String token = sp.getString("token", "");
        
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", token);
        params.addBodyParameter("type", "order");
        params.addBodyParameter("subtype", "submit");
        params.addBodyParameter("ordername", goodsName);
        params.addBodyParameter("order_weight", weight);
        params.addBodyParameter("order_memo", remark);
        params.addBodyParameter("distance", distance);
        // The tip goes as raw text, possibly empty, next to the untipped order_price. The server
        // receives the base price and the tip separately.
        params.addBodyParameter("order_bonus", bonusEdit.getText().toString());
        params.addBodyParameter("order_type", orderType);
        params.addBodyParameter("order_price", price);
        params.addBodyParameter("order_discount", "9");
        params.addBodyParameter("order_transtype", "0");
        params.addBodyParameter("initial_name", sendAddress.getPersonname());
        params.addBodyParameter("initial_mobileno", sendAddress.getMobileno());
        // The area name and the detail line are joined with no separator.
        params.addBodyParameter("initial_addr", sendAddress.getAddrname() + sendAddress.getAddrdetail());
        params.addBodyParameter("initial_addr_gis", sendAddress.getAddrgis());
        params.addBodyParameter("target_name", receiverAddress.getPersonname());
        params.addBodyParameter("target mobileno", receiverAddress.getMobileno());
        params.addBodyParameter("target_addr", receiverAddress.getAddrname() + receiverAddress.getAddrdetail());
        params.addBodyParameter("target_addr_gis", receiverAddress.getAddrgis());
        params.addBodyParameter("appointment_time", appointmentTime);
        
        params.addBodyParameter("usertype", "22");
        
        // Each photo becomes a file part only when its path is non-empty. Unlike showOrderInfo,
        // these calls have no null guard, so pic1 to pic3 must be non-null at this point.
        if(pic1.length()>0)
            params.addBodyParameter("pic1", new File(pic1));
        if(pic2.length()>0)
            params.addBodyParameter("pic2", new File(pic2));        
        if(pic3.length()>0)
            params.addBodyParameter("pic3", new File(pic3));
        
        // 50000 ms socket and connection timeouts are set on the shared HttpUtils before every
        // request, so the two senders here always use the same values.
        httpUtils.configSoTimeout(50000);
        httpUtils.configTimeout(50000);
        
        // The response, success or failure, is handled by SubmitCallback, which receives this
        // activity.
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/api/Api.php", params, new SubmitCallback(this));
    }
    
    /**
     * Returns false for a null context or when there is no active network. Otherwise it returns
     * whatever isAvailable reports for the active network.
     */
    boolean isNetworkAvailable(Context context) 
    {
        if (context == null) {
            return false;
        }
        // get a instance of ConnectivityManager object
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkinfo = manager.getActiveNetworkInfo();
        if (networkinfo == null) {
            return false;
        }
        return networkinfo.isAvailable();
    }
    
    /**
     * Example: basePrice 20 and tip text "5" display "支付金额:￥ 25", set finalPrice to "25" and
     * append ",打赏金额为5元" to desc. An empty tip shows the base price and leaves finalPrice
     * untouched. Text that is not a whole number makes Integer.parseInt throw
     * NumberFormatException.
     */
    final void updatePriceWithTip(Integer basePrice, String desc){
        String tipText=bonusEdit.getText().toString();
        if(tipText != null && !tipText.equals("")){
            basePrice += Integer.parseInt(tipText);
            finalPrice = basePrice.toString();
            desc += "," +"打赏金额为" + tipText+"元";
        }
        
        payPriceView.setText("支付金额:￥ " + basePrice);
        // The distance line is redrawn with the same fields showOrderInfo used, so it stays
        // consistent after a price refresh.
        distanceView.setText("收发距离:" + distance + "公里;重量:" +weight + "KG");
        payPriceDescView.setText(desc);
    }
    
    /**
     * Asks the server for a quote using type "price2", the two GIS strings and the weight, with an
     * empty coupon. The reply is handled by PriceCallback, which receives this activity.
     */
    private void requestPrice(String initalGis, String targetGis, String weight){
        SharedPreferences sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String token = sp.getString("token", "");
        
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", token);
        params.addBodyParameter("type", "price2");
        params.addBodyParameter("initial_addr_gis", initalGis);
        params.addBodyParameter("target_addr_gis", targetGis);
        params.addBodyParameter("weigth", weight);
        params.addBodyParameter("coupon","");
        
        httpUtils.configSoTimeout(50000);
        httpUtils.configTimeout(50000);
        
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/api/Api.php", params, new PriceCallback(this));
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // The analytics session is opened here and closed in onPause, so the two calls must stay
        // paired across the lifecycle.
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    
    private ImageView headImage;
    private TextView sendNameView;
    private TextView sendPhoneView;
    private TextView sendAddressView;
    
    private TextView receiverNameView;
    private TextView receiverPhoneView;
    private TextView receiverAddressView;
    
    private TextView goodsNameView;    
    private TextView weightView;
    private TextView remarkView;
    /**
     * Left package-private, unlike most views here, so the helper classes built with this activity
     * can reach it. The same applies to payPriceView and payPriceDescView.
     */
    TextView distanceView;
    
    private TextView orderTimeView;
    private TextView orderTypeView;
    TextView payPriceView;
    TextView payPriceDescView;
    private EditText bonusEdit;
    
    private TextView headTitle;
    
    private ImageView photo1View;
    private ImageView photo2View;
    private ImageView photo3View;
    
    private RadioGroup sendTypeGroup;
    
    private LinearLayout updateLayout;
    
    /**
     * The three send-type buttons are package-private and all share clickListener, which is how
     * urgency choices reach the listener code.
     */
    RadioButton sendType1Button;
    RadioButton sendType2Button;
    RadioButton sendType3Button;
    
    private Button payButton;
 
    /**
     * Built at construction time with a reference to this activity.
     */
    private View.OnClickListener clickListener = new OrderClickListener(this);
}

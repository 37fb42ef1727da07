/*
 * Loads the operation-manual HTML from the server and shows it in one text view, inline images
 * included. initData's request callback starts a worker thread that runs Html.fromHtml with an
 * image getter. That getter downloads each image synchronously through getImageFromNetwork, so the
 * parse has to stay off the main thread. The parsed text goes back as a message with what 257 on
 * mHandler, whose callback sets it on tv_content. encodeUrl prepares each image address before it
 * is opened.
 */
package com.calvevan.module.redenvelopes;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.core.view.titlebar.MTitleBar;
import com.calvevan.R;
import com.calvevan.base.YunActivity;
import com.calvevan.common.view.titlebar.YunTitleBarAdapter;
import com.calvevan.net.YunParser;
import com.calvevan.net.YunRequestCallback;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class OperationActivity extends YunActivity {
    private MTitleBar titleBar;
    TextView tv_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operation);

        init();
    }

    @Override
    public void initView() throws Exception {

        titleBar = (MTitleBar) findViewById(R.id.titleBar);
        tv_content = (TextView) findViewById(R.id.tv_content);
    }

    @Override
    public void initData() throws Exception {


        getRequestManager().findOperationManualInfo(new YunRequestCallback() {
            @Override
            public void onResult(YunParser parser) throws Exception {
                printLog("操作手册：" + parser.getJson());

                if (parser.isSuccess()) {
                    final String content = parser.getString("content");

                    // Makes the links in the parsed HTML respond to taps once the text is set.
                    tv_content.setMovementMethod(LinkMovementMethod.getInstance());
                    new Thread(new Runnable() {
                        // Obtained when the Runnable is built, then filled and sent from the
                        // worker thread.
                        Message msg = Message.obtain();

                        @Override
                        public void run() {

                            Html.ImageGetter imageGetter = new Html.ImageGetter() {
                                @Override
                                public Drawable getDrawable(String source) {
                                    return getImageFromNetwork(source);
                                }
                            };
                            //然后用Html.fromHtml()解析HTML内容，注意第二个参数传入我们实现的获取图片的方式
                            Spanned htmlstring = Html.fromHtml(content, imageGetter, null);
                            // 257 is the only what value that the handler's callback acts on.
                            msg.what = 257;
                            msg.obj = htmlstring;
                            mHandler.sendMessage(msg);
                        }
                    }).start();
                }
            }
        });
    }

    /**
     * Built in a field initializer without an explicit Looper, so it is bound to the thread that
     * constructs the activity, and tv_content is updated on that thread.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 257) {
                // 更新UI
                tv_content.setText((CharSequence) msg.obj);
            }
            // Returning false leaves the message unmarked as handled, so the Handler's own
            // handleMessage still runs after this callback.
            return false;
        }
    });

    @Override
    public void initTitleBar() throws Exception {
        titleBar.load(new YunTitleBarAdapter.Builder(getContext()).setTitle("饭票操作").build());
    }

    /**
     * 从网络获取图片
     */
    public static Drawable getImageFromNetwork(String source) {
        // Stays null if the address cannot be parsed, and the method then returns null early.
        URL url = null;
        //拿到图片地址
        source = encodeUrl(source);

        try {
            url = new URL(source);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        Drawable drawable = null;

        if (url == null) {
            return drawable;
        }

        try {
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            //设置允许输入
            connection.setDoInput(true);
            connection.connect();
            InputStream input = null;
            // Status 200, 201 and 202 read the normal body. Any other status reads the error
            // stream, which is passed to the decoder as well.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK ||
                    connection.getResponseCode() == HttpURLConnection.HTTP_CREATED ||
                    connection.getResponseCode() == HttpURLConnection.HTTP_ACCEPTED) {
                //接收输入流
                input = connection.getInputStream();
            } else {
                input = connection.getErrorStream();
            }
            //将输入流转化为Drawable，第二个FileName参数传入null即可
            drawable = Drawable.createFromStream(input, null);

            if (drawable != null) {
                /*设置图片显示的大小*/
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                // Bounds are set to the bitmap's pixel size, and the spanned text draws the image
                // at these bounds. The cast assumes the decoded drawable is a BitmapDrawable.
                drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            }

            if (input != null) {
                input.close();
            }

        } catch (IOException e) {
            // An I/O failure is only printed. Whatever drawable was decoded before it, possibly
            // null, is still returned.
            e.printStackTrace();
        }
        return drawable;
    }

    /**
     * 处理中文
     * 图片URL带有中文时用Uri.encode处理，URL中的保留字符不编码
     */
    public static String encodeUrl(String url) {

        // Characters outside Uri.encode's default unreserved set and outside this allow list are
        // percent-encoded as UTF-8. So "/a b.png" becomes "/a%20b.png", and non-ASCII characters
        // become escapes. ':', '/', '?', '&', '=' and '%' stay as they are, so an address that is
        // already escaped is not escaped twice.
        return Uri.encode(url, "-![.:/,%?&=]");

    }
}

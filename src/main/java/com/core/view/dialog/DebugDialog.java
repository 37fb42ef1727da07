/*
 * Transparent, non-cancellable debug dialog that shows a growing timestamped log above a table of
 * string buttons. getView inflates the layout and wires the close and clear buttons. show(text)
 * appends a line to the shared StringBuilder, rewrites the whole log view from it, scrolls to the
 * bottom and shows the dialog. setDatas, setColumns and setOnItemClickListener pass through to the
 * TableView, and setDatas builds a DebugAdapter and calls create.
 */
package com.core.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.core.R;
import com.core.utils.TimeUtils;
import com.core.view.dialog.base.TransparentDialog;
import com.core.view.table.ETableAdapter;
import com.core.view.table.TableView;

import java.util.List;

/**
 * 调试日志输出的对话框
 */
public class DebugDialog extends TransparentDialog {
    private static final String TAG = DebugDialog.class.getSimpleName();

    private ScrollView scroll; // 滚动条
    private TextView tvLog; // 要输出的内容
    private TableView table; // 表格
    private Button btnClose;// 关闭按钮
    private Button btnClear; // 清除显示

    /**
     * Holds every line logged since the last clear; show rebuilds the log view from it in full
     * each time.
     */
    private StringBuilder builder = new StringBuilder();

    public DebugDialog(Context context) {
        super(context);
        setCancelable(false);
    }

    @Override
    protected View getView() {
        View view = getLayoutInflater().inflate(R.layout.dialog_debug, null);
        scroll = (ScrollView) view.findViewById(R.id.scroll);
        tvLog = (TextView) view.findViewById(R.id.tvLog);
        table = (TableView) view.findViewById(R.id.table);

        btnClose = (Button) view.findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        btnClear = (Button) view.findViewById(R.id.btnClear);
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Replaces the buffer as well as emptying the view, so the next show does not
                // bring the cleared lines back.
                builder = new StringBuilder();
                tvLog.setText("");
            }
        });
        return view;
    }

    /**
     * 展示日志
     */
    public void show(String text) {
        // Null or empty text is ignored entirely: nothing is logged and the dialog is not shown.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Each entry is one line: the current time, a tab, the text, then a newline.
        builder.append(TimeUtils.currentTime() + "\t");
        builder.append(text);
        builder.append("\n");

        tvLog.setText(builder.toString());
        scroll.fullScroll(ScrollView.FOCUS_DOWN);
        show();
    }

    /**
     * 设置列表数据
     */
    public void setDatas(List<String> datas) {
        table.setAdapter(new DebugAdapter(getContext(), datas));
        table.create();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        table.setOnItemClickListener(listener);
    }

    /**
     * 设置列数
     */
    public void setColumns(int column) {
        table.setColumns(column);
    }

    /**
     * Renders each string item as a new Button whose label is that string.
     */
    public class DebugAdapter extends ETableAdapter<String> {

        public DebugAdapter(Context context, List<String> datas) {
            super(context, datas);
        }

        @Override
        public View getView(int position) {
            Button button = new Button(getContext());
            button.setText(getData(position));

            return button;
        }

        @Override
        protected void setClickedView(View view, int position) {

        }

        @Override
        protected void setDefaultView(View view, int position) {

        }
    }
}

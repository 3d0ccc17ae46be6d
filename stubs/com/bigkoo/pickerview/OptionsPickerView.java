// Small working replacement of Android-PickerView 3.x OptionsPickerView: only the members this app calls.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.bigkoo.pickerview.view.BasePickerView;
import com.lanrorel.R;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * One to three linked wheels of options: the second wheel lists the children of the item chosen
 * on the first, the third those of the second. The submit button hands the chosen indexes to the
 * listener and closes the picker.
 */
public class OptionsPickerView<T> extends BasePickerView implements View.OnClickListener {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final OnOptionsSelectListener optionsSelectListener;
    private final LoopView[] wheels = new LoopView[3];
    private final View btnSubmit;
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;

    private OptionsPickerView(Builder builder) {
        super(builder.context);
        cancelable = builder.cancelable;
        optionsSelectListener = builder.optionsSelectListener;
        View view = LayoutInflater.from(context).inflate(R.layout.pickerview_options, contentContainer);
        btnSubmit = view.findViewById(R.id.btnSubmit);
        TextView btnCancel = (TextView) view.findViewById(R.id.btnCancel);
        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        btnSubmit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        ((TextView) btnSubmit).setTextColor(builder.submitColor);
        btnCancel.setTextColor(builder.cancelColor);
        tvTitle.setText(builder.titleText);
        int[] ids = {R.id.options1, R.id.options2, R.id.options3};
        for (int i = 0; i < 3; i++) {
            wheels[i] = (LoopView) view.findViewById(ids[i]);
            wheels[i].setNotLoop();
            wheels[i].setTextSize(builder.contentTextSize);
            wheels[i].setCenterTextColor(builder.textColorCenter);
            wheels[i].setDividerColor(builder.dividerColor);
        }
        wheels[0].setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                fillWheel(1, options2Items == null ? null : options2Items.get(index));
                fillWheel2Children(index, 0);
            }
        });
        wheels[1].setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                fillWheel2Children(wheels[0].getSelectedItem(), index);
            }
        });
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        wheels[1].setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        wheels[2].setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
        fillWheel(0, options1Items);
        fillWheel(1, options2Items == null || options2Items.isEmpty() ? null : options2Items.get(0));
        fillWheel2Children(0, 0);
    }

    private void fillWheel2Children(int option1, int option2) {
        List<T> items = null;
        if (options3Items != null && option1 < options3Items.size() && option2 < options3Items.get(option1).size()) {
            items = options3Items.get(option1).get(option2);
        }
        fillWheel(2, items);
    }

    private void fillWheel(int wheel, List<T> items) {
        List<String> texts = new ArrayList<>();
        if (items != null) {
            for (T item : items) {
                texts.add(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
            }
        }
        wheels[wheel].setInitPosition(0);
        wheels[wheel].setItems(texts);
    }

    @Override
    public void onClick(View v) {
        if (v == btnSubmit && optionsSelectListener != null) {
            // In this stub the listener always gets null as its view, while the library's
            // OptionsPickerView passes the clicked submit view, so a listener that reads v sees
            // null here.
            optionsSelectListener.onOptionsSelect(wheels[0].getSelectedItem(),
                    options2Items == null ? 0 : wheels[1].getSelectedItem(),
                    options3Items == null ? 0 : wheels[2].getSelectedItem(), null);
        }
        dismiss();
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener optionsSelectListener;
        private String titleText = "";
        private int submitColor = 0xFF057DFF;
        private int cancelColor = 0xFF057DFF;
        private int contentTextSize = 18;
        private int dividerColor = 0xFFD5D5D5;
        private int textColorCenter = 0xFF2A2A2A;
        private boolean cancelable = true;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.optionsSelectListener = listener;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        public Builder setContentTextSize(int contentTextSize) {
            this.contentTextSize = contentTextSize;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}

/*
 * Drives a step-by-step questionnaire in a list, binding ten row kinds from SmartBean items, each
 * kind with its own layout. Question rows register child clicks on their option views only while
 * the matching state field is 0. Once the host sets that field to a nonzero value, the same rows
 * make their options unclickable, which locks the answer. The setters only change the field, so a
 * lock shows only when rows are bound again. Answer and product rows copy whichever text fields
 * the item carries.
 */
package com.lanrorel.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.lanrorel.R;
import com.lanrorel.model.SmartBean;
import com.lanrorel.tools.ImageLoaderUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SmartAdapter extends BaseMultiItemQuickAdapter<SmartBean,BaseViewHolder> {

    /**
     * Avatar URL shown on every type 3 row, with a default drawable used as both placeholder and
     * error image.
     */
    private String head_img;
    private List<SmartBean> data;


    /*第二项选择之后不能更改*/
    private int item_two = 0;

    /**
     * Lock for the type 7 man/woman options; 0 means still open.
     */
    private int manOrWoman = 0;

    /**
     * Lock for the type 4 options; 0 means still open.
     */
    private int howMuch = 0;

    /**
     * Lock for the type 8 yes/no options; 0 means still open.
     */
    private int haveChild = 0;

    /**
     * Lock for the type 9 options; 0 means still open.
     */
    private int fimally = 0;

    /**
     * Lock for the type 10 have/no-have options; 0 means still open.
     */
    private int have_she = 0;

    public int getHave_she() {
        return have_she;
    }

    public void setHave_she(int have_she) {
        this.have_she = have_she;
    }

    public int getFimally() {
        return fimally;
    }

    public void setFimally(int fimally) {
        this.fimally = fimally;
    }

    public int getHaveChild() {
        return haveChild;
    }

    public void setHaveChild(int haveChild) {
        this.haveChild = haveChild;
    }

    public int getHowMuch() {
        return howMuch;
    }

    public void setHowMuch(int howMuch) {
        this.howMuch = howMuch;
    }

    public int getManOrWoman() {
        return manOrWoman;
    }

    public void setManOrWoman(int manOrWoman) {
        this.manOrWoman = manOrWoman;
    }

    public int getItem_two() {
        return item_two;
    }

    public void setItem_two(int item_two) {
        this.item_two = item_two;
    }

    public SmartAdapter(List<SmartBean> data, String head_img) {
        super(data);
        // Each type value from 1 to 10 gets its own layout, and convert branches on the same
        // numbers.
        addItemType(1, R.layout.item_smart_one);
        addItemType(2, R.layout.item_smart_two);
        addItemType(3, R.layout.item_smart_three);
        addItemType(4, R.layout.item_smart_four);
        addItemType(5, R.layout.item_smart_five);
        addItemType(6, R.layout.item_smart_six);
        addItemType(7, R.layout.item_smart_seven);
        addItemType(8, R.layout.item_smart_eight);
        addItemType(9, R.layout.item_smart_nine);
        addItemType(10, R.layout.item_smart_ten);
        this.data = data;
        this.head_img = head_img;
    }


    @Override
    protected void convert(BaseViewHolder helper, SmartBean item) {
        // The divider view named line shows only on the final row; with 5 items, only position 4
        // shows it.
        if (helper.getLayoutPosition() == getData().size() - 1) {
            helper.setVisible(R.id.line, true);
        } else {
            helper.setVisible(R.id.line, false);
        }

        if (item.getType() == 1) {
            if (!TextUtils.isEmpty(item.getType_one_content())) {
                helper.setText(R.id.content, item.getType_one_content());
            }
            // Checked after the first text, so how_to_dapei wins when both fields are set.
            if (!TextUtils.isEmpty(item.getHow_to_dapei())) {
                helper.setText(R.id.content, item.getHow_to_dapei());
            }
        } else if (item.getType() == 2) {
            // While the choice is open, the four option rows report taps as child clicks; once it
            // is locked they are set unclickable.
            if (item_two == 0) {
                helper.addOnClickListener(R.id.own_ll);
                helper.addOnClickListener(R.id.parents_ll);
                helper.addOnClickListener(R.id.children_ll);
                helper.addOnClickListener(R.id.family_ll);
            } else {
                helper.getView(R.id.own_ll).setClickable(false);
                helper.getView(R.id.parents_ll).setClickable(false);
                helper.getView(R.id.children_ll).setClickable(false);
                helper.getView(R.id.family_ll).setClickable(false);
            }


        } else if (item.getType() == 3) {
            ImageLoaderUtils.loadWithEffectAndPlaceholders(null, head_img, (ImageView) helper.getView(R.id.head_img),
                    R.drawable.headimg, R.drawable.headimg);
            // Each non-empty field overwrites the same view, so the last non-empty one in this
            // order wins: buyer, sex, age, amount, then children.
            if (!TextUtils.isEmpty(item.getWho_buy_insurance())) {
                helper.setText(R.id.buy, item.getWho_buy_insurance());
            }
            if (!TextUtils.isEmpty(item.getManOrWoman())) {
                helper.setText(R.id.buy, item.getManOrWoman());
            }
            if (!TextUtils.isEmpty(item.getYear_old())) {
                helper.setText(R.id.buy, item.getYear_old());
            }
            if (!TextUtils.isEmpty(item.getHow_much_money())) {
                helper.setText(R.id.buy, item.getHow_much_money());
            }
            if (!TextUtils.isEmpty(item.getHaveChild())) {
                helper.setText(R.id.buy, item.getHaveChild());
            }
        } else if (item.getType() == 4) {
            // Type 4 follows the same open or locked rule, keyed on howMuch.
            if (howMuch == 0) {
                helper.addOnClickListener(R.id.ten_five_ll);
                helper.addOnClickListener(R.id.fifty_ll);
                helper.addOnClickListener(R.id.fifty_up_ll);
            } else {
                helper.getView(R.id.ten_five_ll).setClickable(false);
                helper.getView(R.id.fifty_ll).setClickable(false);
                helper.getView(R.id.fifty_up_ll).setClickable(false);
            }
        } else if (item.getType() == 5) {
            // Each text updates only when non-empty; otherwise the view keeps whatever text it
            // already holds.
            if (!TextUtils.isEmpty(item.getInsruance())) {
                helper.setText(R.id.insurance, item.getInsruance());
            }
            if (!TextUtils.isEmpty(item.getRemain())) {
                helper.setText(R.id.remain, item.getRemain());
            }
        } else if (item.getType() == 6) {
            if (!TextUtils.isEmpty(item.getImageUrl())) {
                ImageLoaderUtils.loadImage(null, item.getImageUrl(), (ImageView) helper.getView(R.id.head_img));
            }
            if (!TextUtils.isEmpty(item.getProductName())) {
                helper.setText(R.id.name, item.getProductName());
            }
            if (!TextUtils.isEmpty(item.getInsureDeadline())) {
                helper.setText(R.id.date_line, item.getInsureDeadline());
            }
            if (!TextUtils.isEmpty(item.getProductPrice())) {
                // The price string is parsed as a whole number and integer-divided by 100, so
                // "12345" shows as "123"; non-numeric text throws NumberFormatException.
                helper.setText(R.id.money, "" + Long.parseLong(item.getProductPrice()) / 100);
            }
            if (!TextUtils.isEmpty(item.getProductAdvantage())) {
                helper.setText(R.id.advantage, item.getProductAdvantage());
            }

            // Every product row reports taps on go_watch, whatever the state of any lock.
            helper.addOnClickListener(R.id.go_watch);


        } else if (item.getType() == 7) {
            if (!TextUtils.isEmpty(item.getSex())) {
                helper.setText(R.id.sex, item.getSex());
            }

            // Same open or locked rule as type 2, keyed on manOrWoman.
            if (manOrWoman == 0) {
                helper.addOnClickListener(R.id.man);
                helper.addOnClickListener(R.id.woman);
            } else {
                helper.getView(R.id.man).setClickable(false);
                helper.getView(R.id.woman).setClickable(false);
            }
        } else if (item.getType() == 8) {
            if (haveChild == 0) {
                helper.addOnClickListener(R.id.yes);
                helper.addOnClickListener(R.id.no);
            } else {
                helper.getView(R.id.yes).setClickable(false);
                helper.getView(R.id.no).setClickable(false);
            }


        } else if (item.getType() == 9) {
            if (fimally == 0) {
                helper.addOnClickListener(R.id.parent_mine_child_o_ll);
                helper.addOnClickListener(R.id.mine_child_o_ll);
                helper.addOnClickListener(R.id.mine_o_ll);
            } else {
                helper.getView(R.id.parent_mine_child_o_ll).setClickable(false);
                helper.getView(R.id.mine_child_o_ll).setClickable(false);
                helper.getView(R.id.mine_o_ll).setClickable(false);
            }
        } else if (item.getType() == 10) {
            if (have_she == 0) {
                helper.addOnClickListener(R.id.have);
                helper.addOnClickListener(R.id.no_have);
            } else {
                helper.getView(R.id.have).setClickable(false);
                helper.getView(R.id.no_have).setClickable(false);
            }
        }


    }
}

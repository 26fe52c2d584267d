/*
 * Feeds an expandable list from a list of ConfirmOrderInfoItemDomain. Each entry becomes a group
 * row showing the business name, subtotal count and subtotal amount. Its cpiidList supplies the
 * child rows, which show product name, quantity and a line total. A row view is reused when the
 * list passes one back and inflated otherwise. Line totals come from getTotal, which falls back to
 * the raw price text.
 */
package com.gartarex.client.hui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartarex.client.hui.R;
import com.gartarex.client.hui.domain.ConfirmOrderInfoItemDomain;
import com.gartarex.client.hui.utils.CommonUtils;

import java.util.List;

/**
 * 确认订单: 商家(组)与其商品(子项) order confirmation, businesses as groups, their products as children
 */
public class CheckOrderExpandableListAdapter extends BaseExpandableListAdapter {

	private List<ConfirmOrderInfoItemDomain> coiidList;
	private Context context;
	private LayoutInflater layoutInflater;

	public CheckOrderExpandableListAdapter(List<ConfirmOrderInfoItemDomain> coiidList, Context context) {
		this.coiidList = coiidList;
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getGroupCount() {
		// A null list counts as no groups, and a group whose product list is null has no children.
		return coiidList == null ? 0 : coiidList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		List<ConfirmOrderInfoItemDomain.ConfirmPrdouctInfoItemDomain> cpiidList = coiidList.get(groupPosition).getCpiidList();
		return cpiidList == null ? 0 : cpiidList.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return coiidList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return coiidList.get(groupPosition).getCpiidList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions, so child ids repeat across groups; hasStableIds returns false
		// to match.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
		ConfirmOrderInfoItemDomain coiid = coiidList.get(groupPosition);
		// A reused view keeps its old texts until the lines below set every one again for the
		// current group.
		if (view == null) {
			view = layoutInflater.inflate(R.layout.affirm_order_cell, null);
		}
		((TextView) view.findViewById(R.affirm_order_cell.shop_name_textview)).setText(coiid.getBusinessName());
		((TextView) view.findViewById(R.affirm_order_cell.count_textview))
				.setText(CommonUtils.getStringToHtml(context, R.string.ms_count_textiew, coiid.getSubtotalCount()));
		((TextView) view.findViewById(R.affirm_order_cell.sale_price_textview))
				.setText(CommonUtils.getStringToHtml(context, R.string.ms_total_textiew, coiid.getSubtotalAmount()));
		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
		ConfirmOrderInfoItemDomain.ConfirmPrdouctInfoItemDomain cpiid = coiidList.get(groupPosition).getCpiidList().get(childPosition);
		// A reused child row gets its name, quantity, total and picture all set again below, so
		// nothing from the previous product remains.
		if (view == null) {
			view = layoutInflater.inflate(R.layout.child_affirm_order_cell, null);
		}
		((TextView) view.findViewById(R.child_affirm_order_cell.product_name_textview)).setText(cpiid.getProductName());
		// 购买数量 the quantity bought
		((TextView) view.findViewById(R.child_affirm_order_cell.coupon_mark_textview)).setText("x" + cpiid.getPurchaseNum());
		((TextView) view.findViewById(R.child_affirm_order_cell.total_price_textview))
				.setText(CommonUtils.getStringFormat(context, R.string.common_money_flag, getTotal(cpiid)));
		// ConfirmOrder brings no product photo
		((ImageView) view.findViewById(R.child_affirm_order_cell.picture_imageview)).setImageResource(R.drawable.default_icon);
		return view;
	}

	/** 单价 x 数量 unit price times quantity; the price as given when either is not a number */
	private String getTotal(ConfirmOrderInfoItemDomain.ConfirmPrdouctInfoItemDomain cpiid) {
		try {
			// Example: price "12.5" and quantity "3" give 37.5, which is passed to getDoubleRound.
			// A null or non-numeric price or quantity throws inside the try, and the price text is
			// shown unchanged.
			return CommonUtils.getDoubleRound(Double.valueOf(cpiid.getPrice()) * Integer.valueOf(cpiid.getPurchaseNum()));
		} catch (Exception e) {
			return cpiid.getPrice();
		}
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Product rows are for display only and take no clicks.
		return false;
	}

}

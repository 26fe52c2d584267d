/*
 * Adapts a list to rows that each show a shop name and address; a null list shows no rows.
 */
package com.gartarex.client.hui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gartarex.client.hui.R;
import com.gartarex.client.hui.domain.CouponShopInfoItemDomain;

import java.util.List;

/**
 * 优惠券详情的适用商家行 rows of the shops a coupon is valid in (for MyListView)
 */
public class MyListViewAdapter<T> extends BaseAdapter {

	/**
	 * The list is typed as T, but getView casts each item to CouponShopInfoItemDomain, so it must
	 * hold only that type.
	 */
	private List<T> list;
	private LayoutInflater layoutInflater;

	public MyListViewAdapter(Context context, List<T> list) {
		this.list = list;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply the row's position.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		CouponShopInfoItemDomain csiid = (CouponShopInfoItemDomain) list.get(position);
		// A reused row has both of its texts overwritten below, so no data from the previous shop
		// remains.
		if (view == null) {
			view = layoutInflater.inflate(R.layout.coupon_detail_cell, null);
		}
		((TextView) view.findViewById(R.coupon_detail_cell.shop_name_textview)).setText(csiid.getShopName());
		((TextView) view.findViewById(R.coupon_detail_cell.address_textview)).setText(csiid.getAddress());
		return view;
	}

}

/*
 * Feeds an expandable list from RegioInfoDomain entries. Each district is a group row showing its
 * location name. Its didList supplies the child rows, each showing a business circle's name. Rows
 * are inflated only when no view is passed for reuse, and the name text is set every time.
 */
package com.gartarex.client.hui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.gartarex.client.hui.R;
import com.gartarex.client.hui.domain.RegioInfoDomain;

import java.util.List;

/**
 * 区域(组)与商圈(子项) districts as groups, their business circles as children
 */
public class RegioInfoExpandableListAdapter extends BaseExpandableListAdapter {

	private List<RegioInfoDomain> ridList;
	private LayoutInflater layoutInflater;

	public RegioInfoExpandableListAdapter(List<RegioInfoDomain> ridList, Context context) {
		this.ridList = ridList;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getGroupCount() {
		// A null list shows no districts.
		return ridList == null ? 0 : ridList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// a district without business circles has a null list
		List<RegioInfoDomain.DistrictInfoDomain> didList = ridList.get(groupPosition).getDidList();
		return didList == null ? 0 : didList.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return ridList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return ridList.get(groupPosition).getDidList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are positions, so child ids repeat across groups; hasStableIds returns false to
		// match.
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
		if (view == null) {
			view = layoutInflater.inflate(R.layout.all_business_circle_cell, null);
		}
		((TextView) view.findViewById(R.all_business_circle_cell.classify_name_textview))
				.setText(ridList.get(groupPosition).getLocationName());
		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
		if (view == null) {
			view = layoutInflater.inflate(R.layout.child_merchant_remit_cell, null);
		}
		// The list only asks for child positions below getChildrenCount, which is zero for a null
		// didList, so this lookup runs only when that list exists.
		RegioInfoDomain.DistrictInfoDomain did = ridList.get(groupPosition).getDidList().get(childPosition);
		((TextView) view.findViewById(R.child_merchant_remit_cell.classify_name_textview)).setText(did.getLocationName());
		return view;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// children open the shop list of that business circle
		return true;
	}

}

/*
 * Flattens a list of orders, each holding groups of items, into one run of rows: a header row per
 * order, one row per item and a footer row per order. getItemViewType maps a flat position back to
 * its order, group and item and leaves those indexes in adapter fields, which getView and the
 * click listeners in this package read straight after. Layouts and the header button depend on the
 * adapter-wide orderStatus, while footer buttons follow each order's own status. Each clickable
 * view carries its row position as a tag so a listener can resolve it again.
 */
package com.solmetia.mall.bbc.utils.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solmetia.mall.bbc.R;
import com.solmetia.mall.bbc.config.OrderStatusKeys;
import com.solmetia.mall.bbc.utils.AppUtils;
import com.solmetia.mall.bbc.utils.model.OrderGroup;
import com.solmetia.mall.bbc.utils.model.OrderInfo;
import com.solmetia.mall.bbc.utils.model.OrderItem;

import java.util.List;

public final class OrderListAdapter extends BaseAdapter {
	/**
	 * Package-visible, like orders, so the click listeners can reach the host activity and the
	 * order data.
	 */
	android.support.v4.app.Fragment fragment;
	List orders;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	/**
	 * The status the whole list was built for; unlike each order's own status, it chooses the
	 * layouts and whether the header button shows.
	 */
	private String orderStatus;

	public OrderListAdapter(android.support.v4.app.Fragment fragment, List orders,
			ImageLoader imageLoader, DisplayImageOptions displayOptions,
			String orderStatus) {
		this.fragment = fragment;
		this.imageLoader = imageLoader;
		this.displayOptions = displayOptions;
		this.orders = orders;
		inflater = LayoutInflater.from(fragment.getActivity());
		this.orderStatus = orderStatus;
	}

	public int getCount() {
		int sum = 0;

		// Two rows per order for the header and footer, plus one per item across all groups; an
		// order with groups of 2 and 3 items plus an order with one group of 1 item gives 2*2 + 6
		// = 10.
		sum = orders.size() * 2;

		for (int j = 0; j < orders.size(); j++) {
			for (int k = 0; k < ((OrderInfo) orders.get(j)).getOrderobjectlist()
					.size(); k++) {
				OrderGroup group = (OrderGroup) ((OrderInfo) orders.get(j))
						.getOrderobjectlist().get(k);
				sum += group.getOrderitemlist().size();
			}
		}

		return sum;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// Each order takes a header row (0), its item rows (1) and a footer row (2);
	// also stores the indexes of the order, group and item for the position.
	public int getItemViewType(int position) {
		// This call also writes orderIndex, groupIndex and itemIndex. getView and the click
		// listeners read them right after, so a call for another position in between changes what
		// they see.
		int type = -1;
		// index is the flat position of the current order's header, then of the last row before
		// the current group; sum is the last row of the current group, and after the group loop it
		// becomes the footer row.
		int sum = 0;
		int index = 0;
		for (int j = 0; j < orders.size(); j++) {
			List groups = ((OrderInfo) orders.get(j)).getOrderobjectlist();
			int k = 0;
			while (k < groups.size()) {
				OrderGroup group = (OrderGroup) groups.get(k);
				sum = index + group.getOrderitemlist().size();
				if (position == index) {
					this.orderIndex = j;
					this.groupIndex = -1;
					this.itemIndex = -1;
					type = 0;
					break;
				}
				// A position past this group's last row moves on to the next group, whose items
				// start right after sum; with groups of 2 and 3 items under header 0, position 3
				// skips group 0 (rows 1–2) and lands in group 1.
				if (position <= index || position > sum) {
					k++;
					index = sum;
					continue;
				}
				this.orderIndex = j;
				this.groupIndex = k;
				// Items are numbered from the row after index, so position 3 with index 2 gives
				// itemIndex 0.
				this.itemIndex = position - index - 1;
				type = 1;
				break;
			}
			// Moves sum one past the last item row, onto this order's footer: row 6 in the example
			// above, so the next order's header is row 7.
			sum++;
			if (type != -1) {
				return type;
			}
			if (position == sum) {
				this.orderIndex = j;
				this.groupIndex = -1;
				this.itemIndex = -1;
				return 2;
			}
			index = sum + 1;
		}
		// Reached only when no row matched, such as a position at or past getCount; the index
		// fields then keep their earlier values.
		return type;
	}

	@SuppressWarnings("deprecation")
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		int type = getItemViewType(position);
		// orderIndex comes from the getItemViewType call just above.
		OrderInfo orderInfo = (OrderInfo) orders.get(this.orderIndex);

		ImageView image;
		TextView nameText, priceText, quantityText, unitText, totalAmountText;
		float imageHeight, imageWidth;
		ImageButton deleteButton;
		Button addCommentButton, detailButton, actionButton;

		switch (type) {
		case 0:
			// Header row: the store name and a delete-icon button that is hidden when the list is
			// for unpaid orders; the button's position tag lets OrderDetailClickListener find this
			// order.
			view = inflater.inflate(R.layout.fragment_order_item_a, null);

			TextView storeName = (TextView) view.findViewById(R.id.store_name);
			deleteButton = (ImageButton) view.findViewById(R.id.delete);

			storeName.setText(orderInfo.getStore_name());
			if (OrderStatusKeys.nopayedStatus.equals(orderStatus)) {
				deleteButton.setVisibility(View.GONE);
			} else {
				deleteButton
						.setImageResource(R.drawable.viewgoods_selling_delete);
			}
			deleteButton.setTag(position);

			deleteButton.setOnClickListener(new OrderDetailClickListener(this));
			break;
		case 1:
			// On the comment list, item rows show the amount and a 数量 (quantity) label; elsewhere
			// they show the unit price, × quantity and the spec info.
			if (OrderStatusKeys.commentStatus.equals(orderStatus)) {
				view = inflater.inflate(R.layout.fragment_order_item_d, null);

				OrderItem orderItem = (OrderItem) ((OrderGroup) orderInfo
						.getOrderobjectlist().get(this.groupIndex))
						.getOrderitemlist().get(this.itemIndex);

				image = (ImageView) view.findViewById(R.id.image);
				nameText = (TextView) view.findViewById(R.id.buname);
				priceText = (TextView) view.findViewById(R.id.total_amount);
				quantityText = (TextView) view.findViewById(R.id.quantity);
				
				// Sizes the ImageView to the intrinsic size of the drawable the layout gives it,
				// before any loaded image replaces it. The cast needs the image's parent to be a
				// RelativeLayout.
				imageHeight = image.getDrawable().getIntrinsicHeight();
				imageWidth = image.getDrawable().getIntrinsicWidth();
				RelativeLayout.LayoutParams ps = (RelativeLayout.LayoutParams) image
						.getLayoutParams();
				ps.width = (int) imageWidth;
				ps.height = (int) imageHeight;
				image.setLayoutParams(ps);
				image.setTag(position);

				// An empty image id falls back to the bundled order_default drawable; otherwise
				// ImageLoader loads the id as the image URI with the shared display options.
				if (orderItem.getImage_default_id().length() > 0) {
					imageLoader.displayImage(orderItem
							.getImage_default_id(), image, displayOptions);
				} else {
					image.setImageDrawable(fragment.getResources().getDrawable(
							R.drawable.order_default));
				}
				// On the comment list the image tap goes to OrderItemClick, while the other item
				// layout uses OrderItemClickListener.
				image.setOnClickListener(new OrderItemClick(this));

				nameText.setText(orderItem.getName());
				priceText.setText("￥"
						+ AppUtils.decimal2s(orderItem.getAmount()));
				quantityText.setText("数量： " + orderItem.getQuantity());
			} else {

				view = inflater.inflate(R.layout.fragment_order_item, null);

				OrderItem orderItem = (OrderItem) ((OrderGroup) orderInfo
						.getOrderobjectlist().get(this.groupIndex))
						.getOrderitemlist().get(this.itemIndex);

				image = (ImageView) view.findViewById(R.id.image);
				nameText = (TextView) view.findViewById(R.id.buname);
				priceText = (TextView) view.findViewById(R.id.price);
				quantityText = (TextView) view.findViewById(R.id.quantity);
				unitText = (TextView) view.findViewById(R.id.goodunit);

				imageHeight = image.getDrawable().getIntrinsicHeight();
				imageWidth = image.getDrawable().getIntrinsicWidth();
				RelativeLayout.LayoutParams ps = (RelativeLayout.LayoutParams) image
						.getLayoutParams();
				ps.width = (int) imageWidth;
				ps.height = (int) imageHeight;
				image.setLayoutParams(ps);
				image.setTag(position);

				if (orderItem.getImage_default_id().length() > 0) {
					imageLoader.displayImage(orderItem
							.getImage_default_id(), image, displayOptions);
				} else {
					image.setImageDrawable(fragment.getResources().getDrawable(
							R.drawable.order_default));
				}
				image.setOnClickListener(new OrderItemClickListener(this));

				nameText.setText(orderItem.getName());
				priceText
						.setText("￥" + AppUtils.decimal2s(orderItem.getPrice()));
				quantityText.setText("×" + orderItem.getQuantity());
				unitText.setText(orderItem.getSpec_info());
			}

			break;
		case 2:

			// Footer row: on the comment list it shows the discount and total with detail and
			// comment buttons; elsewhere it shows the total quantity and total with a detail
			// button and one action button.
			if (OrderStatusKeys.commentStatus.equals(orderStatus)) {
				view = inflater.inflate(R.layout.fragment_order_item_f, null);
				TextView discount = (TextView) view.findViewById(R.id.discount);
				totalAmountText = (TextView) view
						.findViewById(R.id.total_amount);
				addCommentButton = (Button) view
						.findViewById(R.id.btn_addcomment);
				detailButton = (Button) view.findViewById(R.id.btn_detail);
				
				detailButton.setTag(position);
				detailButton.setOnClickListener(new OrderDetailClick(this));

				// On the comment list, an order whose own status is additionStatus gets a red
				// comment button labelled as a follow-up review (追加评价).
				if (OrderStatusKeys.additionStatus.equals(orderInfo
						.getOrder_status())) {
					addCommentButton
							.setBackgroundResource(R.drawable.order_btn_red);
					addCommentButton.setText("追加评价");
				}

				discount.setText("￥"
						+ AppUtils.decimal2s(orderInfo
								.getDiscount_value()));
				totalAmountText.setText("￥"
						+ AppUtils.decimal2s(orderInfo.getTotal_amount()));

				addCommentButton.setTag(position);
				addCommentButton.setOnClickListener(new OrderCommentClick(this));

			} else {
				view = inflater.inflate(R.layout.fragment_order_item_b, null);
				TextView quantity = (TextView) view.findViewById(R.id.total_quantity);
				totalAmountText = (TextView) view
						.findViewById(R.id.total_amount);
				detailButton = (Button) view.findViewById(R.id.btn_detail);
				actionButton = (Button) view.findViewById(R.id.btn_action);

				quantity.setText(orderInfo.getTotal_quantity());
				totalAmountText.setText("￥"
						+ AppUtils.decimal2s(orderInfo.getTotal_amount()));

				actionButton.setTag(position);
				// The action button follows this order's own status: pay (去付款) for unpaid, confirm
				// receipt (确认收货) for shipped, review (我要评价) for comment, and follow-up review for
				// addition; any other status hides it.
				if (OrderStatusKeys.nopayedStatus.equals(orderInfo
						.getOrder_status())) {
					actionButton.setText("去付款");
					actionButton.setOnClickListener(new PayClick(this));
				} else if (OrderStatusKeys.shippedStatus.equals(orderInfo
						.getOrder_status())) {
					actionButton.setText("确认收货");
					actionButton.setOnClickListener(new ReceiveClick(this));
				} else if (OrderStatusKeys.commentStatus.equals(orderInfo
						.getOrder_status())) {
					actionButton.setText("我要评价");
					actionButton
							.setOnClickListener(new OrderReviewClick(
									this));
				} else if (OrderStatusKeys.additionStatus.equals(orderInfo
						.getOrder_status())) {
					actionButton.setText("追加评价");
					actionButton
							.setOnClickListener(new OrderAddReviewClick(this));
				} else {
					actionButton.setVisibility(View.GONE);
				}

				detailButton.setTag(position);
				detailButton.setOnClickListener(new OrderFragmentClick(this));

			}
			break;
		default:
			break;
		}
		// For a type of -1 the unchanged convertView is returned, which can be null.
		return view;
	}

	/**
	 * Scratch indexes written by getItemViewType. groupIndex and itemIndex are -1 on header and
	 * footer rows.
	 */
	int orderIndex;
	int groupIndex;
	int itemIndex;
	/**
	 * Created once in the constructor from the fragment's activity and used by getView for every
	 * row.
	 */
	private LayoutInflater inflater;

}

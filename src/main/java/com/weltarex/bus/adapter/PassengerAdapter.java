/*
 * Lists saved passengers, each row showing name, passenger type, ID number and, for documents
 * other than 身份证, the document type. A row slides sideways to reveal a red delete strip; the
 * delete icon turns with the slide and toggles it open or closed on tap. Tapping the strip plays a
 * slide-out animation on the row body. When the animation ends, the row position goes to the
 * PassengerDeleteListener given through setDeleteListener, and removing the passenger is left to
 * that listener. Each method first checks ASMUtils for a handler under its id and, if one is
 * found, forwards its arguments there instead of running its own body.
 */
package com.weltarex.bus.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;
import com.weltarex.bus.R;
import com.zt.base.model.PassengerModel;
import com.zt.base.uc.IcoView;
import com.zt.base.uc.MyAdapter;
import com.zt.base.uc.SwipeLayout;
import com.zt.base.utils.AppUtil;

public class PassengerAdapter extends MyAdapter<PassengerModel> {

	/**
	 * Used to inflate rows and to load the delete slide-out animation.
	 */
	private Activity activity;
	private PassengerDeleteListener deleteListener;
	 boolean swipeOpen = false;
	
	public PassengerAdapter(Activity aty) {
		super();
		activity = aty;
	}
	
	public void setDeleteListener(PassengerDeleteListener listener) {
		if(ASMUtils.getInterface(425, 1) != null){
	        ASMUtils.getInterface(425, 1).accessFunc(1, new Object[]{listener}, this);
	        return;
	    }
		this.deleteListener = listener;
	}

	/**
	 * Every call inflates a new row and does not reuse convertView, so the swipe, click and
	 * animation listeners set below belong to that row alone and capture its position and
	 * passenger.
	 */
	@Override
	public View extralView(final int position, View convertView, ViewGroup parent) {
		if(ASMUtils.getInterface(425, 2) != null){
	        return (View)ASMUtils.getInterface(425, 2).accessFunc(2, new Object[]{new Integer(position), convertView, parent}, this);
	    }
		final PassengerModel p = (PassengerModel) getItem(position);
		convertView = activity.getLayoutInflater().inflate(
				R.layout.list_item_passenger, null);
		
		final IcoView del = (IcoView) convertView.findViewById(R.id.img_del);
		del.setTextColor(Color.parseColor("#ff5858"));
		final SwipeLayout swipe = (SwipeLayout) convertView.findViewById(R.id.swipe);
		final LinearLayout deleteLayout = (LinearLayout) convertView.findViewById(R.id.ly_delete);
		deleteLayout.setBackgroundColor(Color.parseColor("#ff5858"));
		final RelativeLayout bodyLayout = (RelativeLayout) convertView.findViewById(R.id.rl_body);
		TextView txtName = (TextView) convertView.findViewById(R.id.txtName);
		TextView txtType = (TextView) convertView.findViewById(R.id.txtType);
		TextView txtId = (TextView) convertView.findViewById(R.id.txtId);
		TextView txtPassportType = (TextView) convertView.findViewById(R.id.txtPassportType);
		
		View line = convertView.findViewById(R.id.line);
		// The divider under a row is hidden only for the last row.
		if(position == getCount() - 1){
			line.setVisibility(View.GONE);
		}else{
			line.setVisibility(View.VISIBLE);
		}
		
		// Document type is shown only when it is set and differs from 身份证.
		if(TextUtils.isEmpty(p.getPassportType()) || "身份证".equals(p.getPassportType())){
			txtPassportType.setVisibility(View.GONE);
		}else{
			txtPassportType.setVisibility(View.VISIBLE);
			txtPassportType.setText(p.getPassportType());
		}
		
		txtName.setText(p.getPassengerName());
		txtType.setText(p.getPassengerType());
		txtId.setText(p.getPassportCode());
		
		
		swipe.addSwipeListener(new SwipeLayout.SwipeListener() {
			
			@Override
			public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
				if(ASMUtils.getInterface(426, 1) != null){
	                ASMUtils.getInterface(426, 1).accessFunc(1, new Object[]{layout, new Integer(leftOffset), new Integer(topOffset)}, this);
	                return;
	            }
				// Rotation is proportional to the offset with its sign flipped: if 80dp measures
				// 240px, an offset of -120 gives 45 degrees and -240 gives 90.
				float deg = -leftOffset * 90 / AppUtil.dip2px(activity, 80.0);

				del.setRotation(deg);
			}
			
			// This and the callbacks after it hold only the forwarding check; onUpdate is the sole
			// listener method here with a body.
			@Override
			public void onStartOpen(SwipeLayout layout) {
				if(ASMUtils.getInterface(426, 2) != null){
	                ASMUtils.getInterface(426, 2).accessFunc(2, new Object[]{layout}, this);
	                return;
	            }
				
			}
			
			@Override
			public void onStartClose(SwipeLayout layout) {
				if(ASMUtils.getInterface(426, 3) != null){
	                ASMUtils.getInterface(426, 3).accessFunc(3, new Object[]{layout}, this);
	                return;
	            }
				
			}
			
			@Override
			public void onOpen(SwipeLayout layout) {
				if(ASMUtils.getInterface(426, 4) != null){
	                ASMUtils.getInterface(426, 4).accessFunc(4, new Object[]{layout}, this);
	                return;
	            }
				
			}
			
			@Override
			public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
				if(ASMUtils.getInterface(426, 5) != null){
	                ASMUtils.getInterface(426, 5).accessFunc(5, new Object[]{layout, new Float(xvel), new Float(yvel)}, this);
	                return;
	            }
				
			}
			
			@Override
			public void onClose(SwipeLayout layout) {
				if(ASMUtils.getInterface(426, 6) != null){
	                ASMUtils.getInterface(426, 6).accessFunc(6, new Object[]{layout}, this);
	                return;
	            }
				
			}
		});
		
		del.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(ASMUtils.getInterface(427, 1) != null){
			        ASMUtils.getInterface(427, 1).accessFunc(1, new Object[]{v}, this);
			        return;
			    }
				// Whether the delete strip is on screen decides the direction: a visible strip
				// closes the swipe, a hidden one opens it.
				if(deleteLayout.isShown()){
					swipe.close();
					
				}else{
					swipe.open();
				}
				
			}
		});
		
		deleteLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(ASMUtils.getInterface(428, 1) != null){
			        ASMUtils.getInterface(428, 1).accessFunc(1, new Object[]{v}, this);
			        return;
			    }
				// The animation is loaded fresh on each tap and played on the body layout only,
				// leaving the red strip behind it in place.
				final Animation rowSlideOut = AnimationUtils
						.loadAnimation(activity, R.anim.umeng_fb_slide_out_from_right);
				bodyLayout.startAnimation(rowSlideOut);
				
				// Each tap uses its own animation and listener, so onDelete
				// reports the position of the row that was tapped.
				rowSlideOut.setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {
						if(ASMUtils.getInterface(429, 1) != null){
							ASMUtils.getInterface(429, 1).accessFunc(1, new Object[]{animation}, this);
							return;
						}
						
					}
					
					@Override
					public void onAnimationRepeat(Animation animation) {
						if(ASMUtils.getInterface(429, 2) != null){
							 ASMUtils.getInterface(429, 2).accessFunc(2, new Object[]{animation}, this);
							 return;
						}	
						
					}
					
					@Override
					public void onAnimationEnd(Animation animation) {
						if(ASMUtils.getInterface(429, 3) != null){
			            	ASMUtils.getInterface(429, 3).accessFunc(3, new Object[]{animation}, this);
			            	return;
			            	}
						// position is the value captured when this row was built; the adapter
						// itself neither removes the passenger nor redraws here.
						deleteListener.onDelete(position);
					}
				});
			}
		});
		return convertView;
	}
	

	/**
	 * The implementation is passed in through setDeleteListener; onDelete gets the adapter
	 * position of the row whose slide-out animation finished.
	 */
	public interface PassengerDeleteListener {

		public void onDelete(int position);
	}

}

/*
 * Shows a list of passengers, each row holding editable name and passport-code fields and a delete
 * area that opens with a swipe. Each inflated row gets one name watcher and one code watcher. Each
 * watcher finds its passenger through the position stored as the EditText tag on every bind, then
 * writes the text into the public position-keyed map and into the PassengerModel at that position.
 * Dragging rotates the row's icon, tapping the icon toggles the swipe, and tapping the delete area
 * reports the row's position to the delete listener.
 */
package com.weltarex.bus.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.weltarex.bus.R;
import com.zt.base.model.PassengerModel;
import com.zt.base.uc.IcoView;
import com.zt.base.uc.SwipeLayout;
import com.zt.base.utils.AppUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 乘车人适配器
 *
 */
public class PassengerAdapter3 extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Maps each row position to the latest name or code text seen by the watchers. Binding a row
     * also writes an entry, because setText fires the watchers.
     */
    public HashMap<Integer, String> passengerNames = new HashMap<>();
    public HashMap<Integer, String> passportCodes = new HashMap<>();
    /**
     * The watchers edit these models in place, so the shared list reflects typed changes without a
     * separate save step.
     */
    private ArrayList<PassengerModel> passengers;
    private OnDeleteListener deleteListener;

    /**
     * 添加删除监听事件
     *
     */
    public interface OnDeleteListener {
        /**
         * Receives the position the row was last bound to at the moment its delete area was
         * tapped.
         */
        public void onDeleteClick(int position);
    }

    /**
     * 乘车人名字监听器
     *
     */
    public class PassengerNameWatcher implements TextWatcher {

        /**
         * This is the row the watcher was attached to; its nameEdit tag tells which passenger the
         * text currently belongs to.
         */
        public PassengerViewHolder holder;
        public HashMap<Integer, String> names;

        public PassengerNameWatcher(PassengerViewHolder holder, HashMap<Integer, String> maps) {
            this.holder = holder;
            this.names = maps;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // When the lookup returns an object, the arguments are handed to it and the method
            // returns at once; otherwise the method body runs.
            if (com.hotfix.patchdispatcher.a.a(383, 1) != null) {
                com.hotfix.patchdispatcher.a.a(383, 1).a(1, new Object[]{s, start, count, after}, this);
                return;
            }

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (com.hotfix.patchdispatcher.a.a(383, 2) != null) {
                com.hotfix.patchdispatcher.a.a(383, 2).a(2, new Object[]{s, start, before, count}, this);
                return;
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (com.hotfix.patchdispatcher.a.a(383, 3) != null) {
                com.hotfix.patchdispatcher.a.a(383, 3).a(3, new Object[]{s}, this);
                return;
            }

            // Only the final text is used. The tag must already hold an Integer position, because
            // a null tag fails the unboxing. getView sets the tag before calling setText, so even
            // the first change after inflation has one.
            if (holder != null && names != null) {
                int position = (Integer) holder.nameEdit.getTag();
                names.put(position, s.toString());
                // The same text goes to the map and the model, so a reused row writes to whichever
                // passenger it is bound to now.
                passengers.get(position).setPassengerName(s.toString());
            }
        }

    }

    /**
     * 乘车人证件号监听器
     *
     */
    public class PassportCodeWatcher implements TextWatcher {

        public PassengerViewHolder holder;
        public HashMap<Integer, String> passports;

        public PassportCodeWatcher(PassengerViewHolder holder, HashMap<Integer, String> maps) {
            this.holder = holder;
            this.passports = maps;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (com.hotfix.patchdispatcher.a.a(384, 1) != null) {
                com.hotfix.patchdispatcher.a.a(384, 1).a(1, new Object[]{s, start, count, after}, this);
                return;
            }

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (com.hotfix.patchdispatcher.a.a(384, 2) != null) {
                com.hotfix.patchdispatcher.a.a(384, 2).a(2, new Object[]{s, start, before, count}, this);
                return;
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (com.hotfix.patchdispatcher.a.a(384, 3) != null) {
                com.hotfix.patchdispatcher.a.a(384, 3).a(3, new Object[]{s}, this);
                return;
            }

            if (holder != null && passports != null) {
                // Works like the name watcher, but it reads cardEdit's tag and updates the
                // passport code.
                int position = (Integer) holder.cardEdit.getTag();
                passports.put(position, s.toString());
                passengers.get(position).setPassportCode(s.toString());
            }
        }

    }

    /**
     * 乘车人信息项的ViewHolder
     *
     */
    public class PassengerViewHolder {
        /**
         * These views are looked up once per inflated row. The holder is the row's tag and is also
         * captured by the watchers and listeners.
         */
        private SwipeLayout swipeLayout;
        private EditText nameEdit;
        private EditText cardEdit;
        private IcoView icoView;
        private LinearLayout deleteLayout;
    }

    public PassengerAdapter3(Context context, ArrayList<PassengerModel> models) {
        this.context = context;
        // The given list itself is kept, so the caller and the adapter see the same models.
        passengers = models;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        if (com.hotfix.patchdispatcher.a.a(378, 1) != null) {
            return ((Integer) com.hotfix.patchdispatcher.a.a(378, 1).a(1, new Object[]{}, this)).intValue();
        }

        return passengers.size();
    }

    @Override
    public Object getItem(int position) {
        return getPassenger(position);
    }

    public PassengerModel getPassenger(int position) {
        if (com.hotfix.patchdispatcher.a.a(378, 2) != null) {
            return (PassengerModel) com.hotfix.patchdispatcher.a.a(378, 2).a(2, new Object[]{position}, this);
        }

        return passengers.get(position);
    }

    @Override
    public long getItemId(int position) {
        if (com.hotfix.patchdispatcher.a.a(378, 3) != null) {
            return ((Long) com.hotfix.patchdispatcher.a.a(378, 3).a(3, new Object[]{position}, this)).longValue();
        }

        // Every row reports id 0, so ids do not tell passengers apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (com.hotfix.patchdispatcher.a.a(378, 4) != null) {
            return (View) com.hotfix.patchdispatcher.a.a(378, 4).a(4, new Object[]{position, convertView, parent}, this);
        }

        PassengerViewHolder passengerViewHolder;
        final PassengerViewHolder row;
        // This is recorded before convertView is replaced, so later steps can tell a freshly
        // inflated row from a reused one.
        boolean inflated = convertView == null;
        if (convertView == null) {
            passengerViewHolder = new PassengerViewHolder();
            convertView = inflater.inflate(R.layout.item_child_message, null);
            passengerViewHolder.swipeLayout = (SwipeLayout) convertView.findViewById(R.id.sl_child_message);
            passengerViewHolder.icoView = (IcoView) convertView.findViewById(R.id.img_del);
            passengerViewHolder.nameEdit = (EditText) convertView.findViewById(R.id.et_child_card_name);
            passengerViewHolder.cardEdit = (EditText) convertView.findViewById(R.id.et_card_number);
            passengerViewHolder.deleteLayout = (LinearLayout) convertView.findViewById(R.id.ll_delete);
            row = passengerViewHolder;
            convertView.setTag(passengerViewHolder);
            // Watchers are attached only at inflation. Attaching them on every reuse would stack
            // several watchers on the same field, each writing on every keystroke.
            passengerViewHolder.nameEdit.addTextChangedListener(new PassengerNameWatcher(passengerViewHolder ,passengerNames));
            passengerViewHolder.cardEdit.addTextChangedListener(new PassportCodeWatcher(passengerViewHolder ,passportCodes));
        } else {
            passengerViewHolder = (PassengerViewHolder) convertView.getTag();
            row = passengerViewHolder;
        }

        // Closing first means a reused row never shows the previous passenger's delete area open.
        row.swipeLayout.close();
        // The tags are set before the texts because setText fires the watchers, which read the
        // tag. In the other order, the new passenger's text would be written to the row's previous
        // position.
        row.nameEdit.setTag(position);
        row.cardEdit.setTag(position);

        PassengerModel passenger = passengers.get(position);
        // A null name or code shows as empty, and the watcher then writes that empty string back
        // to the model.
        row.nameEdit.setText(passenger.getPassengerName());
        row.cardEdit.setText(passenger.getPassportCode());
        // The swipe listener uses only the holder, so it is added once, when the view is inflated.
        if (inflated) {
        row.swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
                if (com.hotfix.patchdispatcher.a.a(379, 1) != null) {
                    com.hotfix.patchdispatcher.a.a(379, 1).a(1, new Object[]{layout, leftOffset, topOffset}, this);
                    return;
                }

                // The icon turns with the drag. If 80dp comes to 240px, an offset of -120 gives 45
                // degrees and -240 gives 90, while a positive offset turns it the other way.
                row.icoView.setRotation(-leftOffset * 90 / AppUtil.dip2px(context, 80.0));
            }

            @Override
            public void onStartOpen(SwipeLayout layout) {
                if (com.hotfix.patchdispatcher.a.a(379, 2) != null) {
                    com.hotfix.patchdispatcher.a.a(379, 2).a(2, new Object[]{layout}, this);
                    return;
                }

            }

            @Override
            public void onStartClose(SwipeLayout layout) {
                if (com.hotfix.patchdispatcher.a.a(379, 3) != null) {
                    com.hotfix.patchdispatcher.a.a(379, 3).a(3, new Object[]{layout}, this);
                    return;
                }

            }

            @Override
            public void onOpen(SwipeLayout layout) {
                if (com.hotfix.patchdispatcher.a.a(379, 4) != null) {
                    com.hotfix.patchdispatcher.a.a(379, 4).a(4, new Object[]{layout}, this);
                    return;
                }

            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
                if (com.hotfix.patchdispatcher.a.a(379, 5) != null) {
                    com.hotfix.patchdispatcher.a.a(379, 5).a(5, new Object[]{layout, xvel, yvel}, this);
                    return;
                }

            }

            @Override
            public void onClose(SwipeLayout layout) {
                if (com.hotfix.patchdispatcher.a.a(379, 6) != null) {
                    com.hotfix.patchdispatcher.a.a(379, 6).a(6, new Object[]{layout}, this);
                    return;
                }

            }
        });
        }

        row.icoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (com.hotfix.patchdispatcher.a.a(380, 1) != null) {
                    com.hotfix.patchdispatcher.a.a(380, 1).a(1, new Object[]{v}, this);
                    return;
                }

                // isShown is true only when the delete area and all its ancestors are visible. A
                // hidden area opens the swipe and a visible one closes it.
                if (row.deleteLayout.isShown()) {
                    row.swipeLayout.close();
                } else {
                    row.swipeLayout.open();
                }
            }
        });

        // This listener is set again on every bind because it captures position. One kept from
        // inflation would report the row's first position after the row is reused.
        row.deleteLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (com.hotfix.patchdispatcher.a.a(381, 1) != null) {
                    com.hotfix.patchdispatcher.a.a(381, 1).a(1, new Object[]{v}, this);
                    return;
                }

                if (deleteListener != null) {
                    deleteListener.onDeleteClick(position);
                }
            }
        });

        return convertView;
    }

    public void setPassengers(ArrayList<PassengerModel> list) {
        if (com.hotfix.patchdispatcher.a.a(378, 5) != null) {
            com.hotfix.patchdispatcher.a.a(378, 5).a(5, new Object[]{list}, this);
            return;
        }

        // The list reference is replaced and the list redrawn; the two position maps keep their
        // entries.
        this.passengers = list;
        notifyDataSetChanged();
    }

    /**
     * 设置删除监听事件
     *
     * @param mListener
     */
    public void setOnDeleteListener(OnDeleteListener mListener) {
        if (com.hotfix.patchdispatcher.a.a(378, 6) != null) {
            com.hotfix.patchdispatcher.a.a(378, 6).a(6, new Object[]{mListener}, this);
            return;
        }

        // The field is read at click time, so a listener set after rows are bound still receives
        // their delete taps.
        this.deleteListener = mListener;
    }

}

/*
 * Holds one delivery option's cost, price, identifiers, type and Chinese and English descriptions
 * as a serializable bean. Every accessor first calls a.a(819, n), where n is that method's own
 * index from 1 to 15. When the result is non-null, the call's arguments and receiver go to that
 * object's a method and its result is returned instead. Otherwise the field is read or written
 * directly. Primitive values are boxed into the argument array and unboxed on return, so a
 * forwarded getter must yield the matching wrapper type.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.a;

import java.io.Serializable;

public class DeliverByAreaIdModel implements Serializable {
	/**
	 * Fixed version id for Java serialization; changing it makes instances serialized before the
	 * change fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private double DeliverCost;
	private String DeliverDescription;
	private String DeliverDescriptionEn;
	private String DeliverID;
	private String DeliverName;
	private double DeliverPrice;
	private String DeliverType;

	public double getDeliverCost() {
		if (a.a(819, 1) != null) {
            // The forwarded result is cast to Double and unboxed, so a null or non-Double result
            // throws here rather than falling back to the field.
            return ((Double) a.a(819, 1).a(1, new Object[0], this)).doubleValue();
        }
        return DeliverCost;
	}

	public void setDeliverCost(double deliverCost) {
		if (a.a(819, 2) != null) {
            // The primitive is wrapped in a Double because the argument array holds only objects.
            a.a(819, 2).a(2, new Object[]{new Double(deliverCost)}, this);
            return;
        }
		DeliverCost = deliverCost;
	}

	public String getDeliverDescription() {
		if (a.a(819, 3) != null) {
            return (String) a.a(819, 3).a(3, new Object[0], this);
        }
        return DeliverDescription;
	}

	public void setDeliverDescription(String deliverDescription) {
		if (a.a(819, 4) != null) {
            a.a(819, 4).a(4, new Object[]{deliverDescription}, this);
            return;
        }
		DeliverDescription = deliverDescription;
	}

	public String getDeliverDescriptionEn() {
		if (a.a(819, 5) != null) {
            return (String) a.a(819, 5).a(5, new Object[0], this);
        }
        return DeliverDescriptionEn;
	}

	public void setDeliverDescriptionEn(String deliverDescriptionEn) {
		if (a.a(819, 6) != null) {
            a.a(819, 6).a(6, new Object[]{deliverDescriptionEn}, this);
            return;
        }
		DeliverDescriptionEn = deliverDescriptionEn;
	}

	public String getDeliverID() {
		if (a.a(819, 7) != null) {
            return (String) a.a(819, 7).a(7, new Object[0], this);
        }
        return DeliverID;
	}

	public void setDeliverID(String deliverID) {
		if (a.a(819, 8) != null) {
            a.a(819, 8).a(8, new Object[]{deliverID}, this);
            return;
        }
		DeliverID = deliverID;
	}

	public String getDeliverName() {
		if (a.a(819, 9) != null) {
            return (String) a.a(819, 9).a(9, new Object[0], this);
        }
        return DeliverName;
	}

	public void setDeliverName(String deliverName) {
		if (a.a(819, 10) != null) {
            a.a(819, 10).a(10, new Object[]{deliverName}, this);
            return;
        }
		DeliverName = deliverName;
	}

	/**
	 * Unlike getDeliverCost, this returns a boxed Double, autoboxing the primitive field on the
	 * direct path.
	 */
	public Double getDeliverPrice() {
		if (a.a(819, 11) != null) {
            return (Double) a.a(819, 11).a(11, new Object[0], this);
        }
        return DeliverPrice;
	}

	/**
	 * The Double parameter is unboxed into the primitive field, so passing null throws
	 * NullPointerException on the direct path.
	 */
	public void setDeliverPrice(Double deliverPrice) {
		if (a.a(819, 12) != null) {
            a.a(819, 12).a(12, new Object[]{deliverPrice}, this);
            return;
        }
		DeliverPrice = deliverPrice;
	}

	public String getDeliverType() {
		if (a.a(819, 13) != null) {
            return (String) a.a(819, 13).a(13, new Object[0], this);
        }
        return DeliverType;
	}

	public void setDeliverType(String deliverType) {
		if (a.a(819, 14) != null) {
            a.a(819, 14).a(14, new Object[]{deliverType}, this);
            return;
        }
		DeliverType = deliverType;
	}

	public static long getSerialversionuid() {
		if (a.a(819, 15) != null) {
            // Static method, so null is passed as the receiver since there is no instance.
            return ((Long) a.a(819, 15).a(15, new Object[0], null)).longValue();
        }
        return serialVersionUID;
	}

}

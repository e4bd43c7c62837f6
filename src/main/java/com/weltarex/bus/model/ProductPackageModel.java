/*
 * Holds a title, a subtitle, a url and two double amounts, packagePrice and savePackagePrice, in a
 * serializable object. Every accessor checks a.a with this class's number and its own index and
 * hands the call on when the result is non-null; otherwise it uses the field.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.a;

import java.io.Serializable;

/**
 * @功能描述：产品小包model
 */
public class ProductPackageModel implements Serializable{
	private static final long serialVersionUID = 1L;
	private String title;
	private String subtitle;
	/**
	 * Both amounts are double and default to 0.0; nothing here ties savePackagePrice to
	 * packagePrice or rounds either one.
	 */
	private double packagePrice;
	private double savePackagePrice;
	private String url;

	public String getTitle() {
		if (a.a(835, 1) != null) {
			return ((String) a.a(835, 1).a(1, new Object[0], this));
		}
		return title;
	}

	public void setTitle(String title) {
		if (a.a(835, 2) != null) {
			a.a(835, 2).a(2, new Object[]{title}, this);
		} else {
			this.title = title;
		}
	}

	public String getSubtitle() {
		if (a.a(835, 3) != null) {
			return ((String) a.a(835, 3).a(3, new Object[0], this));
		}
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		if (a.a(835, 4) != null) {
			a.a(835, 4).a(4, new Object[]{subtitle}, this);
		} else {
			this.subtitle = subtitle;
		}
	}

	public double getPackagePrice() {
		if (a.a(835, 5) != null) {
			// The delegated result must be a Double; a null would throw when unboxed.
			return ((Double) a.a(835, 5).a(5, new Object[0], this)).doubleValue();
		}
		return packagePrice;
	}

	public void setPackagePrice(double packagePrice) {
		if (a.a(835, 6) != null) {
			// The price is boxed into a Double to fit the Object array passed along.
			a.a(835, 6).a(6, new Object[]{new Double(packagePrice)}, this);
		} else {
			this.packagePrice = packagePrice;
		}
	}

	public double getSavePackagePrice() {
		if (a.a(835, 7) != null) {
			return ((Double) a.a(835, 7).a(7, new Object[0], this)).doubleValue();
		}
		return savePackagePrice;
	}

	public void setSavePackagePrice(double savePackagePrice) {
		if (a.a(835, 8) != null) {
			a.a(835, 8).a(8, new Object[]{new Double(savePackagePrice)}, this);
		} else {
			this.savePackagePrice = savePackagePrice;
		}
	}

	public String getUrl() {
		if (a.a(835, 9) != null) {
			return ((String) a.a(835, 9).a(9, new Object[0], this));
		}
		return url;
	}

	public void setUrl(String url) {
		if (a.a(835, 10) != null) {
			a.a(835, 10).a(10, new Object[]{url}, this);
		} else {
			this.url = url;
		}
	}
}

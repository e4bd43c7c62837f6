// Stand-in for ARouter's @Route annotation (com.alibaba.android:arouter-annotation). Kept at
// runtime, because the stand-in ARouter reads it from the manifest's activities by reflection.
package com.alibaba.android.arouter.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Route {

    String path();
}

// Stand-in for XPage's @Page annotation (com.xuexiang.xpage): marks a fragment as a page.
package com.xuexiang.xpage.annotation;

import com.xuexiang.xpage.enums.CoreAnim;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Page {
    /**
     * 页面名，为空时用类名
     */
    String name() default "";

    /**
     * 页面切换动画
     */
    CoreAnim anim() default CoreAnim.slide;
}

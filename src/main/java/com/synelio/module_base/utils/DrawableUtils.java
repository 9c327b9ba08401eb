/*
 * Loads a drawable through the application context and sets its bounds to its minimum size,
 * divided by a reduction factor.
 */
package com.synelio.module_base.utils;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.synelio.module_base.BaseApplication;

public class DrawableUtils {
    /**
     * 
     * @param id 指定要获取的图片
     * @param minification 缩小比例
     * @return 设置好边界的图片
     */
    public static Drawable getDrawable(int id,int minification){
        // Uses the context stored in BaseApplication.mContext, not the caller's.
        Resources res = BaseApplication.mContext.getResources();
        Drawable drawable = res.getDrawable(id);
        //通过缩小比例，缩小图片的长度和宽度
        if (minification != 1){
            // Integer division truncates, so a minimum width of 75 with factor 2 gives 37; a
            // factor of 0 throws ArithmeticException.
            drawable.setBounds(0, 0, drawable.getMinimumWidth()/minification, drawable.getMinimumHeight()/minification);
        }else{
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        return drawable;
    }

}

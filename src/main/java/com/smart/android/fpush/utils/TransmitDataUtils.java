/*
 * Sends broadcasts that carry a Parcelable push payload or token under fixed extra keys, always
 * adding a category built from the package name.
 */
package com.smart.android.fpush.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class TransmitDataUtils {

    private TransmitDataUtils(){
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void sendDataBroadcast(Context context,String action,@NonNull ComponentName componentName,Parcelable data){
        Intent intent = new Intent(action);
        intent.putExtra("com.smart.fpush.push_data",data);
        intent.setComponent(componentName);
        // Data broadcasts are always explicit, with the bare package name added as their category.
        intent.addCategory(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static void sendTokenBroadcast(Context context, String action, ComponentName component, Parcelable parcelable) {
        Intent intent = new Intent(action);
        intent.putExtra("com.smart.fpush.push_token",parcelable);
        // A null component leaves the token broadcast implicit, so it reaches any receiver whose
        // filter matches the action and the category; for example, package com.example gives
        // category com.example.category.FPUSH.
        if(component != null){
            intent.setComponent(component);
        }
        intent.addCategory(String.format("%s.category.FPUSH",context.getPackageName()));
        context.sendBroadcast(intent);
    }
}

/*
 * Names each push vendor by a string id and wraps those ids in the PushPlatform enum, whose
 * getPlatform returns the id it was built with.
 */
package com.smart.android.fpush.platform;

public interface Platform {

    String JPUSH = "jpush";
    String GETUI = "getui";
    String HUAWEI = "huawei";
    String XIAOMI = "xiaomi";
    String OPPO = "oppo";
    String VIVO = "vivo";
    String MEIZU = "mezui";

    String getPlatform();

    enum PushPlatform implements Platform{
        JPush(JPUSH),
        GeTui(GETUI),
        HuaWei(HUAWEI),
        XiaoMi(XIAOMI),
        Oppo(OPPO),
        Vivo(VIVO),
        MeiZu(MEIZU);

        private String type;

        PushPlatform(String type) {
            this.type = type;
        }

        @Override
        public String getPlatform() {
            return type;
        }

        @Override
        public String toString() {
            // super.toString adds the constant name, so Oppo prints as PushPlatform{type=oppo}
            // Oppo.
            return "PushPlatform{" +
                    "type=" + type +
                    "} " + super.toString();
        }
    }
}

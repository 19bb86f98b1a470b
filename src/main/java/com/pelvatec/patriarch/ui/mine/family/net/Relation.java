/*
 * Defines the family relation codes 100 to 108 as int constants inside a source-retention
 * annotation. A nested Converter maps codes to display names and back. relationNames is indexed by
 * code minus 100, so its order must match the constants.
 */
package com.pelvatec.patriarch.ui.mine.family.net;

import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Relation {
    int RELATION_100 = 100; // 爸爸
    int RELATION_101 = 101; // 妈妈
    int RELATION_102 = 102; // 外婆
    int RELATION_103 = 103; // 外公
    int RELATION_104 = 104; // 爷爷
    int RELATION_105 = 105; // 奶奶
    int RELATION_106 = 106; // 其他
    int RELATION_107 = 107; // 叔叔
    int RELATION_108 = 108; // 阿姨

    class Converter {  // 使用内部类的方式来转换
        public static final String[] relationNames = new String[] {
                "爸爸", "妈妈",
                "外婆", "外公",
                "爷爷", "奶奶",
                "其他", "叔叔",
                "阿姨"
        };
        /**
         * Null and any code outside 100–108 fall back to index 6. For example, 103 gives
         * relationNames[3], and 250 gives relationNames[6].
         */
        public static String toDisplayName(@Nullable Integer relationCode) {
            if (relationCode == null) {
                return relationNames[6];  // 其他项
            }
            switch (relationCode) {
                case RELATION_100:  return relationNames[0];
                case RELATION_101:  return relationNames[1];
                case RELATION_102:  return relationNames[2];
                case RELATION_103:  return relationNames[3];
                case RELATION_104:  return relationNames[4];
                case RELATION_105:  return relationNames[5];
                case RELATION_106:  return relationNames[6];
                case RELATION_107:  return relationNames[7];
                case RELATION_108:  return relationNames[8];
                default:   return relationNames[6]; // 其他项
            }
        }
        /**
         * Reverses toDisplayName for exact matches of the nine names. Null or any other text
         * returns null, which FamilyDTO.setRelation then ignores.
         */
        @Nullable
        public static Integer toRelationCode(String displayName) {
            if (displayName == null) {
                return null;
            }
            switch (displayName) {
                case "爸爸":      return RELATION_100;
                case "妈妈":      return RELATION_101;
                case "外婆":      return RELATION_102;
                case "外公":      return RELATION_103;
                case "爷爷":      return RELATION_104;
                case "奶奶":      return RELATION_105;
                case "其他":      return RELATION_106;
                case "叔叔":      return RELATION_107;
                case "阿姨":      return RELATION_108;
                default:
                    return null;
            }
        }
    }
}

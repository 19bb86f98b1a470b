/*
 * Parallel arrays: names[i] labels codes[i], so 其他 pairs with 106.
 */
package com.pelvatec.patriarch.customertype;

/**
 * <p>关系</p>
 */
public interface FamilyType {

    String[] names = {"爸爸", "妈妈", "外婆", "外公", "爷爷", "奶奶", "叔叔", "阿姨", "其他"};
    Integer[] codes = {100, 101, 102, 103, 104, 105, 107, 108, 106};

}

package com.pelvatec.patriarch.net.model;

import com.pelvatec.patriarch.net.model.base.Base;

/**
 * 生活; RecordModel only carries it.
 */
public class StuLifeModel extends Base {
}

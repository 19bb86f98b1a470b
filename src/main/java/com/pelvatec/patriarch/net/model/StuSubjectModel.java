package com.pelvatec.patriarch.net.model;

import com.pelvatec.patriarch.net.model.base.Base;

/**
 * 学业; RecordModel only carries it.
 */
public class StuSubjectModel extends Base {
}

package com.pelvatec.patriarch.ext

// 图片水印参数
private const val WATERMARK_PARAMS = "watermark/1/image/aHR0cHM6Ly9vc3MuemhpaGFueXVuLmNvbS95aGxfd2F0ZXJtYXJrLnBuZw==/ws/1/wst/2/dx/0/dy/0"

/**
 * Returns the constant unchanged on every read.
 */
fun getQueryParam(): String = WATERMARK_PARAMS

package com.smart.android.host

/**
 * Host没有发现异常
 */
class HostNotFoundException(host: String, envConfig: String) : RuntimeException("此Host不存在: $host\n$envConfig")

package com.smart.android.host

/**
 * 环境没有发现异常
 */
class EnvNotFoundException(currentEnv: String, envConfig: String) : RuntimeException("此环境不存在: $currentEnv\n$envConfig")

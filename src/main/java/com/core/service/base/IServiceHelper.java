package com.core.service.base;

/**
 * 服务辅助类
 */
public interface IServiceHelper {
}

package com.syverio.pkgtool.ws;

/**
 * 项目名称：pkgtool
 * 类描述：打包门户相关服务接口 PortalService
 */
public interface PortalService {

}

/*
 * Implementation of PortalService with no methods, only a no-argument constructor and a static
 * logger; the logger is obtained for the PortalService interface, not for this class.
 */
package com.syverio.pkgtool.ws;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 项目名称：pkgtool
 * 类描述：打包门户相关服务实现 PortalServiceImpl
 */
public class PortalServiceImpl implements PortalService {
    private static Logger m_logger = LoggerFactory.getLogger(PortalService.class);
    public PortalServiceImpl(){
    }

}

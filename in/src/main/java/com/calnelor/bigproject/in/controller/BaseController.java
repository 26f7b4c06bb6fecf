/*
 * Base class that gives each subclass a logger named after its runtime class.
 */
package com.calnelor.bigproject.in.controller;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 基础 controller
 *
 */
public class BaseController {

    protected Logger logger = LoggerFactory.getLogger(getClass());


}

/*
 * Wraps each Spring bean that is a RabbitmqUtils in a CGLIB subclass proxy after it is
 * initialized. Two-argument sendByDirectExchange calls whose first argument is
 * in.invoicePoolStateTaxQueue are logged, with the payload as JSON and the chain of project stack
 * frames that led to the call. Every call, logged or not, is then passed on to the original bean
 * instance.
 */
package com.calnelor.bigproject.in.core.processor;

import com.alibaba.fastjson.JSONObject;
import com.calnelor.elephant.basecommon.rabbitmq.RabbitmqUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.BeanPostProcessor;
import org.springframework.cglib.proxy.Enhancer;
import org.springframework.cglib.proxy.MethodInterceptor;
import org.springframework.cglib.proxy.MethodProxy;
import org.springframework.stereotype.Component;

@Component
public class RabbitmqLogger implements BeanPostProcessor {

  private static final Logger logger = LoggerFactory.getLogger(RabbitmqLogger.class);

  @Override
  public Object postProcessBeforeInitialization(Object bean, String beanName)
      throws BeansException {
    // Nothing is done before initialization; the proxy is made only in the after-hook, once the
    // bean is fully set up.
    return bean;
  }

  @Override
  public Object postProcessAfterInitialization(Object bean, String beanName)
      throws BeansException {
    Object target = bean;
    if (target instanceof RabbitmqUtils) {
      Enhancer enhancer = new Enhancer();
      // The proxy subclasses the bean's runtime class, and create() with no arguments needs a
      // constructor it can call without arguments.
      enhancer.setSuperclass(target.getClass());
      enhancer.setCallback(new MethodInterceptor() {

        @Override
        public Object intercept(Object obj, Method method, Object[] args, MethodProxy proxy)
            throws Throwable {
          // Any other method, arity or queue name skips logging and goes straight to delegation.
          if ("sendByDirectExchange".equals(method.getName()) && args.length == 2) {
            if ("in.invoicePoolStateTaxQueue".equals(args[0])) {
              String triggerCode = "";
              // Frames come innermost first, so the text reads outward from the interceptor
              // itself, e.g. " <=
              // com.calnelor.bigproject.in.core.processor.RabbitmqLogger$1#intercept:n <=
              // com.calnelor.bigproject.X#send:n".
              for (StackTraceElement ste : Thread.currentThread().getStackTrace()) {
                if (ste.getClassName().startsWith("com.calnelor.bigproject")) {
                  triggerCode += " <= "
                      + ste.getClassName() + "#" + ste.getMethodName() + ":" + ste.getLineNumber();
                }
              }
              logger.info("sendByDirectExchange queueName {} payload {} at {}", args[0],
                  JSONObject.toJSONString(args[1]), triggerCode);
            }
          }
          // Calls go to the original bean, not the proxy. Exceptions from the target are
          // unwrapped from InvocationTargetException and rethrown as the original type.
          try {
            return method.invoke(target, args);
          } catch (InvocationTargetException e) {
            throw e.getCause();
          }
        }
      });
      // The bean name now resolves to this proxy, which reaches the original instance only through
      // the captured target.
      return enhancer.create();
    }
    return bean;
  }
}

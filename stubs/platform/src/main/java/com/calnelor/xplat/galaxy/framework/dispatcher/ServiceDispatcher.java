// Stands in for the platform library (galaxy framework): the in-process dispatcher of commands to @QueryHandler methods.
package com.calnelor.xplat.galaxy.framework.dispatcher;

import com.calnelor.ultraman.oqsengine.sdk.command.BaseCmd;
import com.calnelor.ultraman.oqsengine.sdk.service.InMemoryEntityService;
import com.calnelor.xplat.galaxy.framework.dispatcher.anno.QueryHandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.aop.support.AopUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.expression.MapAccessor;
import org.springframework.core.MethodIntrospector;
import org.springframework.core.annotation.AnnotatedElementUtils;
import org.springframework.expression.Expression;
import org.springframework.expression.spel.standard.SpelExpressionParser;
import org.springframework.expression.spel.support.StandardEvaluationContext;
import org.springframework.stereotype.Service;
import org.springframework.util.ClassUtils;

/**
 * querySync runs, on the caller's thread, the bean method named methodName whose @QueryHandler
 * condition holds for the command (the condition sees the command as msg; a condition that fails to
 * evaluate does not hold); when none holds, the method of that name on the bean of serviceClass.
 * Before that, a command without metaData "code" gets the code of the entity class its boId/version
 * names (the stand-in takes the boId as the entity code).
 */
@Service
public class ServiceDispatcher {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    private final SpelExpressionParser parser = new SpelExpressionParser();

    @Autowired
    private ApplicationContext context;

    @Autowired
    private InMemoryEntityService entities;

    private volatile List<Handler> handlers;

    @SuppressWarnings("unchecked")
    public <T> T querySync(Object msg, Class<?> serviceClass, String methodName) {
        fillCode(msg);
        List<Handler> matching = new ArrayList<>();
        for (Handler handler : handlers()) {
            if (handler.method.getName().equals(methodName) && accepts(handler.method, msg) && holds(handler.condition, msg)) {
                matching.add(handler);
            }
        }
        if (matching.size() > 1) {
            logger.warn("{} handlers match {}; the first one runs", matching.size(), methodName);
        }
        if (!matching.isEmpty()) {
            return (T) invoke(matching.get(0).bean, matching.get(0).method, msg);
        }
        Object service = context.getBean(serviceClass);
        for (Method method : ClassUtils.getUserClass(service).getMethods()) {
            if (method.getName().equals(methodName) && accepts(method, msg)) {
                return (T) invoke(service, AopUtils.selectInvocableMethod(method, service.getClass()), msg);
            }
        }
        throw new IllegalArgumentException(serviceClass.getName() + " has no method " + methodName + " for " + msg.getClass().getName());
    }

    private void fillCode(Object msg) {
        if (!(msg instanceof BaseCmd)) {
            return;
        }
        BaseCmd cmd = (BaseCmd) msg;
        Object code = cmd.getMetaData().get("code");
        if ((code == null || StringUtils.isBlank(code.toString())) && StringUtils.isNotBlank(cmd.getBoId())) {
            try {
                cmd.getMetaData().put("code", entities.load(cmd.getBoId(), cmd.getVersion()).code());
            } catch (IllegalArgumentException e) {
                logger.warn("boId {} names no entity class: {}", cmd.getBoId(), e.getMessage());
            }
        }
    }

    private static boolean accepts(Method method, Object msg) {
        return method.getParameterCount() == 1 && method.getParameterTypes()[0].isInstance(msg);
    }

    private boolean holds(Expression condition, Object msg) {
        StandardEvaluationContext evaluation = new StandardEvaluationContext(Collections.singletonMap("msg", msg));
        evaluation.addPropertyAccessor(new MapAccessor());
        try {
            return Boolean.TRUE.equals(condition.getValue(evaluation, Boolean.class));
        } catch (RuntimeException e) {
            logger.debug("condition {} does not hold: {}", condition.getExpressionString(), e.getMessage());
            return false;
        }
    }

    private static Object invoke(Object bean, Method method, Object msg) {
        try {
            return method.invoke(bean, msg);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getTargetException();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new UndeclaredThrowableException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The @QueryHandler methods of every bean, found on first use. */
    private List<Handler> handlers() {
        List<Handler> found = handlers;
        if (found == null) {
            synchronized (this) {
                found = handlers;
                if (found == null) {
                    found = scan();
                    handlers = found;
                }
            }
        }
        return found;
    }

    private List<Handler> scan() {
        List<Handler> found = new ArrayList<>();
        for (String name : context.getBeanDefinitionNames()) {
            Class<?> type = context.getType(name, false);
            if (type == null) {
                continue;
            }
            Map<Method, QueryHandler> methods = MethodIntrospector.selectMethods(ClassUtils.getUserClass(type),
                    (MethodIntrospector.MetadataLookup<QueryHandler>) method ->
                            AnnotatedElementUtils.findMergedAnnotation(method, QueryHandler.class));
            if (methods.isEmpty()) {
                continue;
            }
            Object bean = context.getBean(name);
            methods.forEach((method, annotation) -> {
                found.add(new Handler(bean, AopUtils.selectInvocableMethod(method, bean.getClass()),
                        parser.parseExpression(annotation.condition())));
                logger.info("query handler {}.{} when {}", name, method.getName(), annotation.condition());
            });
        }
        return found;
    }

    private static final class Handler {

        private final Object bean;

        private final Method method;

        private final Expression condition;

        Handler(Object bean, Method method, Expression condition) {
            this.bean = bean;
            this.method = method;
            this.condition = condition;
        }
    }
}

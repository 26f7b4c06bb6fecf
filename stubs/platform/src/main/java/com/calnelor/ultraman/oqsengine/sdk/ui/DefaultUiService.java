// Stands in for the platform library (entity engine SDK): the UI facade, the default target of dispatched page commands.
package com.calnelor.ultraman.oqsengine.sdk.ui;

import com.calnelor.ultraman.oqsengine.sdk.handler.DefaultEntityServiceHandler;

import org.springframework.stereotype.Service;

/** Answers conditionSearch, singleCreate and singleUpdate when no @QueryHandler takes the command. */
@Service
public class DefaultUiService extends DefaultEntityServiceHandler {
}

// Stands in for the platform library (elephant basecommon): rules engine helper; the code injects it and calls nothing.
package com.calnelor.elephant.basecommon.system.paas;

import org.springframework.stereotype.Component;

@Component
public class DroolsUtils {
}

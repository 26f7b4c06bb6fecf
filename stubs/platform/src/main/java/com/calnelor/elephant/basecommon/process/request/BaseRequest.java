// Stands in for the platform library (elephant basecommon): request without fields.
package com.calnelor.elephant.basecommon.process.request;

import java.io.Serializable;

public class BaseRequest implements Serializable {

    private static final long serialVersionUID = 1L;
}

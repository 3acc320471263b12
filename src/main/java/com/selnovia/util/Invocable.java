/*
 * A serializable callable that takes serializable arguments and may throw.
 */
package com.selnovia.util;

import java.io.Serializable;

public interface Invocable extends Serializable {
    Object invoke(Serializable... params) throws Exception;
}

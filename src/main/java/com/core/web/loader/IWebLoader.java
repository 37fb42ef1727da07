/*
 * Marker interface implemented by WebLoader; it declares no methods.
 */
package com.core.web.loader;

public interface IWebLoader {

}

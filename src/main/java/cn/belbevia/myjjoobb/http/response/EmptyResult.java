/*
 * Declares no fields or methods, so an instance carries no data.
 */
package cn.belbevia.myjjoobb.http.response;

public class EmptyResult {
}

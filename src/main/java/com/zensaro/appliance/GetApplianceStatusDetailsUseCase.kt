/*
 * Declares a class with no constructor parameters, members or behaviour.
 */
package com.zensaro.appliance

class GetApplianceStatusDetailsUseCase

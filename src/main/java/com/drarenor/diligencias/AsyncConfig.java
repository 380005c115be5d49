/*
 * Makes @Async methods run on the application's ThreadPoolTaskExecutor bean while carrying the
 * caller's Spring Security context onto the worker thread, so security checks and the current user
 * stay available inside asynchronous work.
 */
package com.drarenor.diligencias;

import java.util.concurrent.Executor;

import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.annotation.AsyncConfigurer;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.security.task.DelegatingSecurityContextAsyncTaskExecutor;

@Configuration
@EnableAsync
public class AsyncConfig implements AsyncConfigurer {

  private final ThreadPoolTaskExecutor defaultSpringBootAsyncExecutor;

  public AsyncConfig(ThreadPoolTaskExecutor defaultSpringBootAsyncExecutor) {
    this.defaultSpringBootAsyncExecutor = defaultSpringBootAsyncExecutor;
  }

  public Executor getAsyncExecutor(){
    // Each call builds a fresh wrapper around the same pool; the injected pool still owns the
    // threads and the queue.
    DelegatingSecurityContextAsyncTaskExecutor executor = new DelegatingSecurityContextAsyncTaskExecutor(defaultSpringBootAsyncExecutor);
    return executor;
  }

}

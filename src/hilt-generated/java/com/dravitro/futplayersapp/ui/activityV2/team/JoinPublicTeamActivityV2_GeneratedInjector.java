/*
 * Declares the Hilt entry point that injects dependencies into a JoinPublicTeamActivityV2.
 */
package com.dravitro.futplayersapp.ui.activityV2.team;

public interface JoinPublicTeamActivityV2_GeneratedInjector {
  void injectJoinPublicTeamActivityV2(JoinPublicTeamActivityV2 joinPublicTeamActivityV2);
}

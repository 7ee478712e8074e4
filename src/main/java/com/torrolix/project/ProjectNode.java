/*
 * Root of the project tree, built with a null argument to the branch constructor; its name is read
 * from the project on each call instead of being stored.
 */
package com.torrolix.project;

/** The root node, which represents the project. */

public class ProjectNode
   extends BranchNode
{
   public ProjectNode(Project proj)
   {
      super(null);
      this.proj = proj;
   }

   public String getName()
   {
      return proj.getName();
   }

   public int getNodeType()
   {
      return 1;
   }

   public String getNodeTypeName()
   {
      return "Project";
   }

   public Project getProject()
   {
      return proj;
   }

   private Project proj;
}

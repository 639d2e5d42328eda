// Runs in generate-sources (gmavenplus): puts each AAR's classes on the class path and makes R with
// Debian's aapt from src/main/res and the AARs' res. Maven itself puts no AAR on a class path.
import java.util.zip.ZipFile
import org.apache.maven.artifact.handler.DefaultArtifactHandler

def target = new File(project.build.directory)
def rDir = new File(target, 'generated-sources/r')
def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.addedToClasspath = true
def resDirs = []
def libPackages = [] as Set

project.artifacts.findAll { it.type == 'aar' }.each { aar ->
    def dir = new File(target, "aar/${aar.groupId}-${aar.artifactId}-${aar.version}")
    if (!dir.exists()) {
        def zip = new ZipFile(aar.file)
        zip.entries().findAll { !it.directory }.each { entry ->
            def out = new File(dir, entry.name)
            out.parentFile.mkdirs()
            out.bytes = zip.getInputStream(entry).bytes
        }
        zip.close()
        // aapt 10 reads no aapt2-style values: <id name=.../>, a format on a framework attr, or
        // forward @id/ references in layouts
        if (new File(dir, 'res').exists()) new File(dir, 'res').eachFileRecurse { f ->
            if (!f.name.endsWith('.xml')) return
            def text = f.getText('UTF-8')
            def fixed = text.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                    .replaceAll(/(<attr name="android:[^"]+")\s+format="[^"]*"/, '$1')
                    .replaceAll(/<attr format="[^"]*"\s+(name="android:[^"]+")/, '<attr $1')
            if (f.parentFile.name.startsWith('layout')) fixed = fixed.replace('"@id/', '"@+id/')
            if (fixed != text) f.setText(fixed, 'UTF-8')
        }
    }
    aar.file = new File(dir, 'classes.jar')
    aar.artifactHandler = jarHandler
    if (new File(dir, 'res').exists()) resDirs << new File(dir, 'res')
    def manifest = new File(dir, 'AndroidManifest.xml')
    if (manifest.exists()) libPackages << (manifest.text =~ /package="([^"]+)"/)[0][1]
}

def appPackage = 'cz.dalnodex.strix'
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay',
           '-M', "${project.basedir}/src/main/AndroidManifest.xml",
           '-I', '/usr/share/android-framework-res/framework-res.apk',
           '-S', "${project.basedir}/src/main/res"]
resDirs.each { cmd += ['-S', it.path] }
rDir.mkdirs()
cmd += ['-J', rDir.path, '-F', new File(target, 'resources.ap_').path]
def proc = cmd.execute()
def err = new StringBuilder()
proc.consumeProcessOutput(new StringBuilder(), err)
if (proc.waitFor() != 0) throw new IllegalStateException("aapt failed:\n${err}")

// Each library's R extends the app's R, whose inner classes stay open for that.
def appR = new File(rDir, appPackage.replace('.', '/') + '/R.java')
def text = appR.getText('UTF-8').replace('public static final class', 'public static class')
appR.setText(text, 'UTF-8')
def types = (text =~ /public static class (\w+)/).collect { it[1] }
(libPackages - appPackage).each { pkg ->
    def out = new File(rDir, pkg.replace('.', '/') + '/R.java')
    out.parentFile.mkdirs()
    out.setText("package ${pkg};\npublic final class R {\n" +
            types.collect { "  public static final class ${it} extends ${appPackage}.R.${it} {}\n" }.join('') +
            "}\n", 'UTF-8')
}
project.addCompileSourceRoot(rDir.path)
